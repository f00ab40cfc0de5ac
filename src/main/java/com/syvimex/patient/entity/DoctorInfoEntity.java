/*
 * Serializable doctor-detail record with public fields and one getter for the name. EaseNotifier
 * passes it to the chat screen in an Intent, sometimes with only doctorId filled in.
 */
package com.syvimex.patient.entity;

import java.io.Serializable;

/**
 * 医生详情
 */
public class DoctorInfoEntity implements Serializable {
    // 医生id
    public String doctorId;
    // 姓名
    public String name;
    // 头像
    public String photoUrl;
    // 职称
    public String title;
    // 职务
    public String duties;
    // 医院
    public String hospitalId;
    public String hospitalName;
    // 科室
    public String departmentId;
    public String departmentName;
    // 擅长
    public String good;
    // 推荐理由
    public String recommend;
    // 执业经历
    public String experience;
    // 是否已关注
    public boolean isAttention;
    // 分享链接
    public String shareUrl;

    public String getName() {
        return name;
    }
}
