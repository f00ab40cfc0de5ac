/*
 * Stand-in for the backend's surgery order calls (/wwys_pay/p/surgeryOrder/..., /wwys_pay/p/surgeryOrderRecord/list).
 * Orders are made from the booking form, owned by the patient whose token came with it, and kept in memory with a
 * record for each change of status. markPaid stands in for a payment provider's notice, auditRefund for the
 * back office's review of a refund. Part of BackendServer (its field orders).
 */
package com.syvimex.patient.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderApi {

    private static final String P = "/wwys_pay";
    /** 手术预约的定金（元），每个新订单都以此待支付 */
    public static final String PAY_FEE = "200.00";

    /** 订单状态：显示文字、说明、可进行的操作（operateButton），以及是否算作历史订单 */
    public enum Status {
        UNPAID("待支付", "订单已提交，请尽快支付", true, true, false, false),
        PAID("已支付", "支付成功，等待医院安排手术", false, false, true, false),
        CANCELLED("已取消", "订单已取消", false, false, false, true),
        REFUNDING("退款审核中", "退款申请已提交，等待审核", false, false, false, false),
        REFUNDED("已退款", "退款审核通过，款项将原路退回", false, false, false, true),
        REFUND_REFUSED("退款未通过", "退款申请未通过审核", false, false, true, false);

        public final String text;
        public final String desc;
        public final boolean cancelOrder;
        public final boolean goPay;
        public final boolean applyRefund;
        public final boolean finished;

        Status(String text, String desc, boolean cancelOrder, boolean goPay, boolean applyRefund, boolean finished) {
            this.text = text;
            this.desc = desc;
            this.cancelOrder = cancelOrder;
            this.goPay = goPay;
            this.applyRefund = applyRefund;
            this.finished = finished;
        }

        /** The app's OperateButton: which actions this status allows. */
        public JsonObject operateButton() {
            JsonObject b = new JsonObject();
            b.addProperty("cancelOrder", cancelOrder);
            b.addProperty("goPay", goPay);
            b.addProperty("applyRefund", applyRefund);
            return b;
        }
    }

    /** One change of status, as the app's OrderStatusEntity. */
    public static class Record {
        public final Status status;
        public final String createdDate;
        public final String refundReason;
        public final String auditReason;

        Record(Status status, String createdDate, String refundReason, String auditReason) {
            this.status = status;
            this.createdDate = createdDate;
            this.refundReason = refundReason;
            this.auditReason = auditReason;
        }

        public JsonObject toJson() {
            JsonObject r = new JsonObject();
            r.addProperty("status", status.text);
            r.addProperty("statusDesc", status.desc);
            r.addProperty("createdDate", createdDate);
            r.addProperty("refundReason", refundReason);
            r.addProperty("auditReason", auditReason);
            return r;
        }
    }

    public static class Order {
        public String orderId;
        public String orderCode;
        public String patientId;
        public String createdDate;
        public String hospitalId, hospitalName;
        public String doctorId, doctorName;
        public String departmentId, departmentName;
        /** 患者姓名、年龄、性别（MALE / FEMALE）、电话 */
        public String patientName, patientAge, patientSex, patientPhone;
        public String startTime, endTime;
        public String diseaseName, diseaseDesc;
        /** 病情图片在对象存储中的 key */
        public List<String> diseaseImgKeys = new ArrayList<>();
        public String payFee;
        public Status status;
        /** 最近一次退款申请的理由 */
        public String refundReason;
        public final List<Record> records = new ArrayList<>();

        public Record lastRecord() {
            return records.get(records.size() - 1);
        }
    }

    private final BackendServer server;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private int sequence;

    OrderApi(final BackendServer server) {
        this.server = server;
        server.route(P + "/p/surgeryOrder/saveOrder", form -> {
            Order order = save(form);
            JsonObject data = new JsonObject();
            data.addProperty("orderId", order.orderId);
            data.addProperty("orderCode", order.orderCode);
            return BackendServer.envelope("SUCCESS", "预约成功，请尽快支付", data);
        });
        server.route(P + "/p/surgeryOrder/detailStep2", form -> BackendServer.ok(detail(order(form))));
        server.route(P + "/p/surgeryOrderRecord/list", form -> {
            Order order = order(form);
            JsonArray list = new JsonArray();
            synchronized (this) {
                for (Record r : order.records) list.add(r.toJson());
            }
            return BackendServer.ok(list);
        });
        server.route(P + "/p/surgeryOrder/applyRefund", form -> {
            Order order = order(form);
            String reason = BackendServer.required(form, "refundReason");
            synchronized (this) {
                if (order.status == Status.UNPAID) {
                    throw new BackendServer.ApiError("ORDER_STATUS_ERROR", "订单尚未支付，不能申请退款");
                }
                if (!order.status.applyRefund) {
                    throw new BackendServer.ApiError("ORDER_STATUS_ERROR", "订单" + order.status.text + "，不能申请退款");
                }
                order.refundReason = reason;
                change(order, Status.REFUNDING, reason, null);
            }
            return BackendServer.envelope("SUCCESS", "退款申请已提交，请等待审核", null);
        });
    }

    /** Makes an unpaid order from the booking form's fields for the patient whose token came. */
    public synchronized Order save(Map<String, String> form) {
        JsonObject patient = server.patient(form);
        Order o = new Order();
        o.hospitalId = form.getOrDefault("hospitalId", "");
        o.doctorId = form.getOrDefault("doctorId", "");
        o.departmentId = form.getOrDefault("departmentId", "");
        o.hospitalName = o.hospitalId.isEmpty() ? form.getOrDefault("otherHospital", "")
                : name("hospitals", "hospitalId", o.hospitalId, "医院");
        if (o.hospitalName.isEmpty()) throw new BackendServer.ApiError("PARAM_ERROR", "请选择预约医院");
        o.doctorName = o.doctorId.isEmpty() ? form.getOrDefault("otherDoctor", "")
                : name("doctors", "doctorId", o.doctorId, "医生");
        o.departmentName = o.departmentId.isEmpty() ? "" : name("DEPARTMENT", "dictionaryId", o.departmentId, "科室");
        o.patientName = BackendServer.required(form, "patientName");
        o.patientSex = BackendServer.required(form, "patientSex");
        if (!o.patientSex.equals("MALE") && !o.patientSex.equals("FEMALE")) {
            throw new BackendServer.ApiError("PARAM_ERROR", "患者性别不正确");
        }
        o.patientAge = BackendServer.required(form, "patientAge");
        o.patientPhone = BackendServer.required(form, "patientPhone");
        o.startTime = form.getOrDefault("startTimeStr", "");
        o.endTime = form.getOrDefault("endTimeStr", "");
        o.diseaseName = BackendServer.required(form, "diseaseName");
        o.diseaseDesc = BackendServer.required(form, "diseaseDesc");
        // 图片 key 以逗号分隔（App 发出的是 "a, b"）
        for (String key : form.getOrDefault("diseaseImgUrls", "").split(",")) {
            if (!key.trim().isEmpty()) o.diseaseImgKeys.add(key.trim());
        }
        o.patientId = patient.get("patientId").getAsString();
        sequence++;
        Date now = new Date();
        o.orderId = "SO" + sequence;
        o.orderCode = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(now) + String.format(Locale.CHINA, "%04d", sequence);
        o.createdDate = date(now);
        o.payFee = PAY_FEE;
        change(o, Status.UNPAID, null, null);
        orders.put(o.orderId, o);
        return o;
    }

    /** The order named by the form's orderId, owned by the patient whose token came, or an ApiError. */
    public Order order(Map<String, String> form) {
        JsonObject patient = server.patient(form);
        Order o;
        synchronized (this) {
            o = orders.get(form.getOrDefault("orderId", ""));
        }
        if (o == null || !o.patientId.equals(patient.get("patientId").getAsString())) {
            throw new BackendServer.ApiError("ORDER_NOT_FOUND", "订单不存在");
        }
        return o;
    }

    /** This patient's orders, newest first. */
    public synchronized List<Order> ordersOf(String patientId) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.patientId.equals(patientId)) list.add(0, o);
        }
        return list;
    }

    public synchronized Order get(String orderId) {
        return orders.get(orderId);
    }

    /** Moves the order to a status and records the change. */
    public synchronized void change(Order order, Status status, String refundReason, String auditReason) {
        order.status = status;
        order.records.add(new Record(status, date(new Date()), refundReason, auditReason));
    }

    /** What a payment provider tells the server: the unpaid order has been paid. */
    public synchronized void markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.status != Status.UNPAID) {
            throw new IllegalStateException("order " + orderId + " is not unpaid");
        }
        change(o, Status.PAID, null, null);
    }

    /** The back office's review of a refund: agreed, or refused with a reason (the order stays paid). */
    public synchronized void auditRefund(String orderId, boolean agree, String auditReason) {
        Order o = orders.get(orderId);
        if (o == null || o.status != Status.REFUNDING) {
            throw new IllegalStateException("order " + orderId + " has no refund to review");
        }
        change(o, agree ? Status.REFUNDED : Status.REFUND_REFUSED, null, agree ? null : auditReason);
    }

    /** All the order's fields, as the app's OrderInfo; photos as addresses on the storage stand-in. */
    synchronized JsonObject detail(Order o) {
        JsonObject d = new JsonObject();
        d.addProperty("orderId", o.orderId);
        d.addProperty("orderCode", o.orderCode);
        d.addProperty("hospitalName", o.hospitalName);
        d.addProperty("doctorName", o.doctorName);
        d.addProperty("departmentName", o.departmentName);
        d.addProperty("patientName", o.patientName);
        d.addProperty("patientAge", o.patientAge);
        d.addProperty("patientSex", o.patientSex.equals("MALE") ? "男" : "女");
        d.addProperty("patientPhone", o.patientPhone);
        d.addProperty("startTime", o.startTime);
        d.addProperty("endTime", o.endTime);
        d.addProperty("diseaseName", o.diseaseName);
        d.addProperty("diseaseDesc", o.diseaseDesc);
        JsonArray imgs = new JsonArray();
        for (String key : o.diseaseImgKeys) imgs.add(photoUrl(key));
        d.add("diseaseImg", imgs);
        return d;
    }

    /** An object key's address on the storage stand-in (system property patient.oss; the key alone when unset). */
    public String photoUrl(String key) {
        String base = System.getProperty(OssServer.PROPERTY);
        if (base == null) return key;
        return base + (base.endsWith("/") ? "" : "/") + key;
    }

    /** The name of a seed entry by its id, or an ApiError for an unknown id. */
    private String name(String list, String idKey, String id, String what) {
        for (JsonElement e : server.seedArray(list)) {
            JsonObject item = e.getAsJsonObject();
            if (item.get(idKey).getAsString().equals(id)) return item.get("name").getAsString();
        }
        throw new BackendServer.ApiError("PARAM_ERROR", what + "不存在");
    }

    private static String date(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(d);
    }
}
