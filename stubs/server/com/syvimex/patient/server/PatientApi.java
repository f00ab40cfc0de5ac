/*
 * Stand-in for the backend's patient calls: /patient/changePhone (needs the CHANGEPHONE code sent to the new
 * number through LoginApi's SMS gateway), /patient/detail and /patient/save (the patient's region, as 6-digit
 * region codes). Part of BackendServer; patients live in server.patients.
 */
package com.syvimex.patient.server;

import com.google.gson.JsonObject;

class PatientApi {

    private static final String I = "/wwys_interface";

    PatientApi(final BackendServer server) {
        server.route(I + "/patient/changePhone", form -> {
            JsonObject patient = server.patient(form);
            String phone = BackendServer.required(form, "phone");
            String code = BackendServer.required(form, "validateCode");
            if (!phone.matches("^1\\d{10}$")) throw new BackendServer.ApiError("PARAM_ERROR", "手机号格式错误");
            // 只认最近一次发到新号码的换号验证码
            if (!code.equals(server.login.lastCode(phone, "CHANGEPHONE"))) {
                throw new BackendServer.ApiError("CODE_ERROR", "验证码错误");
            }
            synchronized (server.patients) {
                for (JsonObject other : server.patients.values()) {
                    if (other != patient && phone.equals(other.get("phoneNum").getAsString())) {
                        throw new BackendServer.ApiError("PHONE_EXIST", "该手机号已被使用");
                    }
                }
                patient.addProperty("phoneNum", phone);
            }
            return BackendServer.envelope("SUCCESS", "手机号更换成功", null);
        });
        server.route(I + "/patient/detail", form -> {
            JsonObject data = server.patient(form).deepCopy();
            data.remove("token");
            data.remove("hxPassword");
            return BackendServer.ok(data);
        });
        server.route(I + "/patient/save", form -> {
            JsonObject patient = server.patient(form);
            String provinceCode = BackendServer.required(form, "provinceCode");
            String cityCode = form.getOrDefault("cityCode", "");
            // 省级代码以0000结尾；市级代码与所属省前两位相同
            if (!provinceCode.matches("^\\d{2}0000$")) throw new BackendServer.ApiError("PARAM_ERROR", "省份代码错误");
            if (!cityCode.isEmpty() && (!cityCode.matches("^\\d{6}$") || cityCode.endsWith("0000")
                    || !cityCode.startsWith(provinceCode.substring(0, 2)))) {
                throw new BackendServer.ApiError("PARAM_ERROR", "城市代码错误");
            }
            patient.addProperty("provinceCode", provinceCode);
            patient.addProperty("cityCode", cityCode);
            return BackendServer.envelope("SUCCESS", "保存成功", null);
        });
    }
}
