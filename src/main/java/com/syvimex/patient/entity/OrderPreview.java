/*
 * Serializable order summary holding the current status and its time and text, the order date,
 * people, time slot, fee, refund reason and an OperateButton. Every field is public and there are
 * no accessors.
 */
package com.syvimex.patient.entity;

import java.io.Serializable;

/**
 * 订单详情第一步：状态与概要
 */
public class OrderPreview implements Serializable {
    // 订单id
    public String orderId;
    // 订单号
    public String orderCode;
    // 当前状态、状态时间、状态说明
    public String status;
    public String statusCreatedDate;
    public String statusDesc;
    // 下单时间
    public String createdDate;
    // 医生
    public String doctorName;
    // 医院
    public String hospitalName;
    // 患者姓名
    public String patientName;
    // 预约时间段
    public String startTime;
    public String endTime;
    // 支付金额
    public String payFee;
    // 退款理由
    public String refundReason;
    // 可进行的操作
    public OperateButton operateButton;
}
