/*
 * Serializable order detail: hospital, doctor and department, the patient, the time slot, the
 * condition and its image URLs. All fields are public and there are no accessors.
 */
package com.syvimex.patient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单详情第二步：预约信息与病情
 */
public class OrderInfo implements Serializable {
    // 医院、医生、科室
    public String hospitalName;
    public String doctorName;
    public String departmentName;
    // 患者信息
    public String patientName;
    public String patientAge;
    public String patientSex;
    public String patientPhone;
    // 预约时间段
    public String startTime;
    public String endTime;
    // 疾病名称、描述
    public String diseaseName;
    public String diseaseDesc;
    // 病情图片地址
    public ArrayList<String> diseaseImg;
}
