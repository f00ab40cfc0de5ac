package com.syvimex.patient.entity;

import java.io.Serializable;

/**
 * 订单列表中的一项，也随 Intent 传给预览、支付、退款页面
 */
public class OrderEntity implements Serializable {
    // 订单id
    public String orderId;
    // 订单号
    public String orderCode;
    // 订单状态文字
    public String status;
    // 患者姓名
    public String patientName;
    // 疾病名称
    public String diseaseName;
    // 医生
    public String doctorName;
    // 科室
    public String departmentName;
    // 医院
    public String hospitalName;
    // 支付金额
    public String payFee;
    // 可进行的操作
    public OperateButton operateButton;

    /**
     * The whole object travels in Intent extras. Fields added here, and their types, must stay
     * Serializable.
     */
    public String getOrderId() {
        return orderId;
    }
}
