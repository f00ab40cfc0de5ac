/*
 * Extends the hospital list item with an address, a description, a share link and the department
 * list, and stays Serializable through HospitalEntity.
 */
package com.syvimex.patient.entity;

import java.util.ArrayList;

/**
 * 医院详情
 */
public class HospitalDetailEntity extends HospitalEntity {
    // 地址
    public String address;
    // 简介
    public String description;
    // 分享链接
    public String shareUrl;
    // 可预约的科室
    public ArrayList<DepartmentEntity> departments;

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the stored list itself, so any change the caller makes shows up in this object.
     */
    public ArrayList<DepartmentEntity> getDepartments() {
        return departments;
    }
}
