/*
 * Serializable holder of four public String fields, with no accessors, each null until assigned.
 */
package com.syvimex.patient.entity;

import java.io.Serializable;

public class UpGrade implements Serializable {
    // 当前最新版本
    public String lastVersion;
    // 满足版本
    public String lowestVersion;
    // 下载地址
    public String downloadUrl;
    // 更新的内容
    public String updateContant;

}
