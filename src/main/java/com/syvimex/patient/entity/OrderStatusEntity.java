package com.syvimex.patient.entity;

import java.io.Serializable;

/**
 * 订单状态记录中的一条
 */
public class OrderStatusEntity implements Serializable {
    // 状态
    public String status;
    // 状态说明
    public String statusDesc;
    // 时间
    public String createdDate;
    // 退单理由
    public String refundReason;
    // 拒绝理由
    public String auditReason;
}
