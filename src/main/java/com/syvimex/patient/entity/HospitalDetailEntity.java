package com.syvimex.patient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 医院详情
 */
public class HospitalDetailEntity implements Serializable {
    // 医院id
    public String hospitalId;
    // 医院名
    public String name;
    // 图片
    public String photoUrl;
    // 等级
    public String grade;
    // 重点科室
    public String keyDepartment;
    // 地址
    public String address;
    // 简介
    public String description;
    // 分享链接
    public String shareUrl;
    // 可预约的科室
    public ArrayList<DepartmentEntity> departments;

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getGrade() {
        return grade;
    }

    public String getKeyDepartment() {
        return keyDepartment;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<DepartmentEntity> getDepartments() {
        return departments;
    }
}
