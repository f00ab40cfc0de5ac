package com.syvimex.patient.entity;

import java.io.Serializable;

/**
 * 医生列表中的一项
 */
public class DoctorEntity implements Serializable {
    // 医生id
    public String doctorId;
    // 姓名
    public String name;
    // 头像
    public String photoUrl;
    // 职务
    public String duties;
    // 职称
    public String title;
    // 科室名
    public String departmentName;
    // 医院名
    public String hospitalName;
    // 擅长
    public String good;
}
