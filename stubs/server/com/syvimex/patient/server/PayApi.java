/*
 * Stand-in for the backend's order list, preview, cancel and payment calls: /wwys_pay/p/surgeryOrder/unfinished and
 * /finished (this patient's orders by status group), /p/surgeryOrder/detailStep1 (status and summary),
 * /p/surgeryOrder/cancel, and /pay/zfbapp and /pay/wxapp, which prepare a signed Alipay or WeChat payment for an
 * unpaid order of this patient. Preparing a payment doesn't pay: the provider's notice is a test's own call
 * (server.orders.markPaid). Works on the orders kept by OrderApi. Part of BackendServer.
 */
package com.syvimex.patient.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

class PayApi {

    private static final String P = "/wwys_pay";
    /** The merchant's accounts with the two providers (the stand-in's own settings). */
    private static final String ALIPAY_PARTNER = "2088000000000001";
    private static final String WX_APP_ID = "wx0000000000000001";
    private static final String WX_MCH_ID = "1000000001";
    private static final String WX_API_KEY = "patientstandinwechatpayapikey001";

    private final BackendServer server;
    private final OrderApi orders;
    private final SecureRandom random = new SecureRandom();
    /** The merchant's RSA key for Alipay, made at start. */
    private final KeyPair alipayKey;

    PayApi(final BackendServer server) {
        this.server = server;
        this.orders = server.orders;
        try {
            // The key is made anew at each start and is registered with no provider. The sign
            // below therefore checks only against this key's public half. Alipay verifies with the
            // key the merchant has registered with it, so it would not accept this sign.
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024, random);
            alipayKey = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        server.route(P + "/p/surgeryOrder/unfinished", form -> BackendServer.ok(list(form, false)));
        server.route(P + "/p/surgeryOrder/finished", form -> BackendServer.ok(list(form, true)));
        server.route(P + "/p/surgeryOrder/detailStep1", form -> BackendServer.ok(preview(orders.order(form))));
        server.route(P + "/p/surgeryOrder/cancel", form -> {
            OrderApi.Order order = orders.order(form);
            synchronized (orders) {
                if (!order.status.cancelOrder) {
                    throw new BackendServer.ApiError("ORDER_STATUS_ERROR", "订单" + order.status.text + "，不能取消");
                }
                orders.change(order, OrderApi.Status.CANCELLED, null, null);
            }
            return BackendServer.envelope("SUCCESS", "订单已取消", null);
        });
        server.route(P + "/pay/zfbapp", form -> BackendServer.envelope("SUCCESS", "请在支付宝中完成支付",
                alipay(unpaid(form))));
        server.route(P + "/pay/wxapp", form -> BackendServer.envelope("SUCCESS", "请在微信中完成支付",
                weixin(unpaid(form))));
    }

    /** This patient's finished (cancelled, refunded) or unfinished orders, newest first, as the app's OrderEntity. */
    private JsonArray list(Map<String, String> form, boolean finished) {
        String patientId = server.patient(form).get("patientId").getAsString();
        JsonArray list = new JsonArray();
        synchronized (orders) {
            for (OrderApi.Order o : orders.ordersOf(patientId)) {
                if (o.status.finished != finished) continue;
                JsonObject row = summary(o);
                row.addProperty("departmentName", o.departmentName);
                row.addProperty("diseaseName", o.diseaseName);
                list.add(row);
            }
        }
        return list;
    }

    /** The status and summary of an order, as the app's OrderPreview. */
    private JsonObject preview(OrderApi.Order o) {
        synchronized (orders) {
            JsonObject p = summary(o);
            OrderApi.Record last = o.lastRecord();
            p.addProperty("statusCreatedDate", last.createdDate);
            p.addProperty("statusDesc", o.status.desc);
            p.addProperty("createdDate", o.createdDate);
            p.addProperty("startTime", o.startTime);
            p.addProperty("endTime", o.endTime);
            p.addProperty("refundReason", o.refundReason);
            return p;
        }
    }

    /** The fields an order's list row and its preview share. */
    private static JsonObject summary(OrderApi.Order o) {
        JsonObject s = new JsonObject();
        s.addProperty("orderId", o.orderId);
        s.addProperty("orderCode", o.orderCode);
        s.addProperty("status", o.status.text);
        s.addProperty("patientName", o.patientName);
        s.addProperty("doctorName", o.doctorName);
        s.addProperty("hospitalName", o.hospitalName);
        s.addProperty("payFee", o.payFee);
        s.add("operateButton", o.status.operateButton());
        return s;
    }

    /** The form's order, which must be this patient's and unpaid. */
    private OrderApi.Order unpaid(Map<String, String> form) {
        OrderApi.Order order = orders.order(form);
        synchronized (orders) {
            if (!order.status.goPay) {
                throw new BackendServer.ApiError("ORDER_STATUS_ERROR", "订单" + order.status.text + "，不能支付");
            }
        }
        return order;
    }

    /** Alipay's order fields for the app, signed (SHA1withRSA) over the order info the app builds from them. */
    private JsonObject alipay(OrderApi.Order o) {
        JsonObject d = new JsonObject();
        d.addProperty("partner", ALIPAY_PARTNER);
        d.addProperty("seller_id", ALIPAY_PARTNER);
        d.addProperty("out_trade_no", o.orderCode);
        d.addProperty("subject", "手术预约");
        d.addProperty("body", o.hospitalName + " " + o.diseaseName);
        d.addProperty("total_fee", o.payFee);
        d.addProperty("notify_url", server.baseUrl() + P + "/pay/zfbNotify");
        d.addProperty("service", "mobile.securitypay.pay");
        d.addProperty("payment_type", "1");
        d.addProperty("_input_charset", "utf-8");
        StringBuilder info = new StringBuilder();
        for (String key : new String[]{"partner", "seller_id", "out_trade_no", "subject", "body", "total_fee",
                "notify_url", "service", "payment_type", "_input_charset"}) {
            if (info.length() > 0) info.append('&');
            info.append(key).append("=\"").append(d.get(key).getAsString()).append('"');
        }
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(alipayKey.getPrivate());
            signature.update(info.toString().getBytes(StandardCharsets.UTF_8));
            d.addProperty("sign", Base64.getEncoder().encodeToString(signature.sign()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        d.addProperty("sign_type", "RSA");
        return d;
    }

    /** WeChat's prepared payment for the app: a new prepay id and nonce, signed (MD5 with the API key). */
    private JsonObject weixin(OrderApi.Order o) {
        Map<String, String> p = new TreeMap<>();
        p.put("appid", WX_APP_ID);
        p.put("partnerid", WX_MCH_ID);
        // The prepay id is made here. With WeChat, the id comes back from its unified order call,
        // and WeChat does not know an id made like this one.
        p.put("prepayid", "wx" + o.orderCode + hex(4));
        p.put("noncestr", hex(16));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        p.put("package", "Sign=WXPay");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("key=").append(WX_API_KEY);
        JsonObject d = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) d.addProperty(e.getKey(), e.getValue());
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            d.addProperty("sign", toHex(md5).toUpperCase());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return d;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return toHex(b);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(String.format("%02x", b));
        return s.toString();
    }
}
