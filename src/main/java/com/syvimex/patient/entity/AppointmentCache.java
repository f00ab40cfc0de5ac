/*
 * Serializable snapshot of the appointment form's unsubmitted fields, all kept as strings, with a
 * plain getter and setter for each. Nothing here validates or converts values, so whatever the
 * screen stores comes back unchanged, null included. Hospital and doctor each pair an id field
 * with an other field, and the department pairs departmentId with appointmentdeperment.
 */
package com.syvimex.patient.entity;

import java.io.Serializable;

/**
 * 预约手术页面未提交的内容，离开页面时存入缓存，再进入时恢复
 */
public class AppointmentCache implements Serializable {
    // 医院
    private String hospitalId;
    /**
     * Name stored next to hospitalId; the class does not keep the two in step.
     */
    private String hospitalname;
    /**
     * Stored independently of hospitalId; the class does not enforce which one is set.
     */
    private String otherHospital;
    // 医生
    private String doctorId;
    /**
     * Stored independently of doctorId, with no rule here on which one is filled.
     */
    private String otherDoctor;
    // 科室
    private String departmentId;
    /**
     * Stored next to departmentId without any consistency check.
     */
    private String appointmentdeperment;
    // 患者
    private String patientName;
    private String patientSex;
    /**
     * A string, so no numeric value or range is checked here.
     */
    private String patientAge;
    private String patientPhone;
    // 预约时间段
    private String startTimeStr;
    /**
     * Stored next to startTimeStr; nothing here checks the format or that the end follows the
     * start.
     */
    private String endTimeStr;
    // 病情
    private String diseaseName;
    /**
     * Kept apart from diseaseName; either may be null when restored.
     */
    private String diseaseDesc;

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalname() {
        return hospitalname;
    }

    public void setHospitalname(String hospitalname) {
        this.hospitalname = hospitalname;
    }

    public String getOtherHospital() {
        return otherHospital;
    }

    public void setOtherHospital(String otherHospital) {
        this.otherHospital = otherHospital;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getOtherDoctor() {
        return otherDoctor;
    }

    public void setOtherDoctor(String otherDoctor) {
        this.otherDoctor = otherDoctor;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getAppointmentdeperment() {
        return appointmentdeperment;
    }

    public void setAppointmentdeperment(String appointmentdeperment) {
        this.appointmentdeperment = appointmentdeperment;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getDiseaseDesc() {
        return diseaseDesc;
    }

    public void setDiseaseDesc(String diseaseDesc) {
        this.diseaseDesc = diseaseDesc;
    }
}
