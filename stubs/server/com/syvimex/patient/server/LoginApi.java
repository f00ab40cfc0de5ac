/*
 * Stand-in for the backend's login calls and the SMS gateway: /sms/sendValidateCode, /patientSMSLogin and
 * /systemUrl/getSystemUrl, plus the web pages (seed.json "pages") those URLs point to. Part of BackendServer.
 * Each code sent is new, printed to the log and readable by a test through lastCode.
 */
package com.syvimex.patient.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class LoginApi {

    private static final String I = "/wwys_interface";

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    // phone + " " + codeType -> latest code; phone -> latest code of any type
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> lastByPhone = new ConcurrentHashMap<>();
    private final AtomicInteger sendRequests = new AtomicInteger();

    LoginApi(final BackendServer server) {
        this.server = server;
        server.route(I + "/sms/sendValidateCode", this::sendValidateCode);
        server.route(I + "/patientSMSLogin", this::login);
        server.route(I + "/systemUrl/getSystemUrl", form -> {
            String urlType = BackendServer.required(form, "urlType");
            JsonElement path = server.seed.getAsJsonObject("systemUrls").get(urlType);
            if (path == null) throw new BackendServer.ApiError("PARAM_ERROR", "未知的链接类型" + urlType);
            JsonObject data = new JsonObject();
            data.addProperty("url", server.baseUrl() + path.getAsString());
            return BackendServer.ok(data);
        });
        // the pages the system URLs point to, served as HTML
        for (Map.Entry<String, JsonElement> page : server.seed.getAsJsonObject("pages").entrySet()) {
            final String html = page.getValue().getAsString();
            server.route(page.getKey(), form -> {
                JsonObject answer = new JsonObject();
                answer.addProperty("html", html);
                return answer;
            });
        }
    }

    /** The latest code sent to the phone (any code type), or null. */
    public String lastCode(String phone) {
        return lastByPhone.get(phone);
    }

    /** The latest code of this type (LOGIN, CHANGEPHONE) sent to the phone, or null. */
    public String lastCode(String phone, String codeType) {
        return codes.get(phone + " " + codeType);
    }

    /** How many sendValidateCode requests came in, valid or not. */
    public int sendRequests() {
        return sendRequests.get();
    }

    private JsonObject sendValidateCode(Map<String, String> form) {
        sendRequests.incrementAndGet();
        String phone = BackendServer.required(form, "phone");
        String codeType = BackendServer.required(form, "codeType");
        BackendServer.required(form, "systemPlatform");
        if (!phone.matches("^1\\d{10}$")) throw new BackendServer.ApiError("PARAM_ERROR", "手机号格式错误");
        if (!codeType.equals("LOGIN") && !codeType.equals("CHANGEPHONE")) {
            throw new BackendServer.ApiError("PARAM_ERROR", "未知的验证码类型" + codeType);
        }
        String key = phone + " " + codeType;
        String code;
        do {
            code = String.format("%06d", random.nextInt(1000000));
        } while (code.equals(codes.get(key)));
        codes.put(key, code);
        lastByPhone.put(phone, code);
        System.out.println("[sms] " + phone + " " + codeType + " code " + code);
        return BackendServer.envelope("SUCCESS", "验证码已发送", null);
    }

    private JsonObject login(Map<String, String> form) {
        String phone = BackendServer.required(form, "phone");
        String code = BackendServer.required(form, "validateCode");
        String key = phone + " LOGIN";
        // 只认最近一次的登录验证码，用过即失效
        if (!codes.remove(key, code)) {
            throw new BackendServer.ApiError("CODE_ERROR", "验证码错误");
        }
        JsonObject patient;
        synchronized (server.patients) {
            patient = null;
            for (JsonObject p : server.patients.values()) {
                if (phone.equals(p.get("phoneNum").getAsString())) patient = p;
            }
            if (patient == null) {
                patient = new JsonObject();
                patient.addProperty("patientId", "p" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
                patient.addProperty("hxPassword", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
                patient.addProperty("phoneNum", phone);
                patient.addProperty("nickName", "患者" + phone.substring(phone.length() - 4));
                server.patients.put(patient.get("patientId").getAsString(), patient);
            }
            patient.addProperty("token", UUID.randomUUID().toString());
        }
        return BackendServer.envelope("SUCCESS", "登录成功", patient.deepCopy());
    }
}
