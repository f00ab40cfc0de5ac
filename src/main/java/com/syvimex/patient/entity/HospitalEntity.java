/*
 * Serializable hospital list item with public fields. The getters cover name, photo, grade and key
 * department, and HospitalDetailEntity extends it with detail fields.
 */
package com.syvimex.patient.entity;

import java.io.Serializable;

/**
 * 医院列表中的一项
 */
public class HospitalEntity implements Serializable {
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
}
