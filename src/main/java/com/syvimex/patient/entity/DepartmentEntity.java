/*
 * Serializable department entry with an id and a name, read through two plain getters.
 */
package com.syvimex.patient.entity;

import java.io.Serializable;

/**
 * 医院详情中的科室
 */
public class DepartmentEntity implements Serializable {
    // 科室id
    public String departmentId;
    // 科室名
    public String name;

    public String getDepartmentId() {
        return departmentId;
    }

    public String getName() {
        return name;
    }
}
