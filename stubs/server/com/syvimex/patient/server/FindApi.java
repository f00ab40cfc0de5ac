/*
 * Stand-in for the backend's find calls: /hospital/list and /doctor/list (filtered by region, grade, department
 * and hospital, paged by currentPage), /hospital/detail, /p/doctor/detail (with isAttention for the patient) and
 * /patientDoctorAttention/save and /cancel (follows kept in server.follows). Answered from seed.json.
 * Part of BackendServer.
 */
package com.syvimex.patient.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class FindApi {

    private static final String I = "/wwys_interface";
    /** Rows per page of the lists. */
    static final int PAGE_SIZE = 10;

    private final BackendServer server;

    FindApi(final BackendServer server) {
        this.server = server;
        server.route(I + "/hospital/list", form -> {
            JsonArray matching = new JsonArray();
            for (JsonElement e : server.seedArray("hospitals")) {
                JsonObject h = e.getAsJsonObject();
                if (matches(form, "provinceId", h) && matches(form, "cityId", h) && matches(form, "gradeId", h)) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"hospitalId", "name", "photoUrl", "grade", "keyDepartment"}) {
                        row.add(key, h.get(key));
                    }
                    matching.add(row);
                }
            }
            return BackendServer.ok(page(form, matching));
        });
        server.route(I + "/doctor/list", form -> {
            JsonArray matching = new JsonArray();
            for (JsonElement e : server.seedArray("doctors")) {
                JsonObject d = e.getAsJsonObject();
                if (matches(form, "provinceId", d) && matches(form, "cityId", d)
                        && matches(form, "departmentId", d) && matches(form, "hospitalId", d)) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"doctorId", "name", "photoUrl", "duties", "title",
                            "departmentName", "hospitalName", "good"}) {
                        row.add(key, d.get(key));
                    }
                    matching.add(row);
                }
            }
            return BackendServer.ok(page(form, matching));
        });
        server.route(I + "/hospital/detail", form -> {
            JsonObject h = find("hospitals", "hospitalId", BackendServer.required(form, "hospitalId"), "医院不存在");
            JsonObject data = new JsonObject();
            for (String key : new String[]{"hospitalId", "name", "photoUrl", "grade", "keyDepartment", "address",
                    "description", "shareUrl"}) {
                if (h.has(key)) data.add(key, h.get(key));
            }
            // 科室id换成字典里的科室名
            JsonArray departments = new JsonArray();
            for (JsonElement id : h.getAsJsonArray("departmentIds")) {
                JsonObject department = new JsonObject();
                department.add("departmentId", id);
                department.add("name", find("DEPARTMENT", "dictionaryId", id.getAsString(), "科室不存在").get("name"));
                departments.add(department);
            }
            data.add("departments", departments);
            return BackendServer.ok(data);
        });
        server.route(I + "/p/doctor/detail", form -> {
            JsonObject data = find("doctors", "doctorId", BackendServer.required(form, "doctorId"), "医生不存在").deepCopy();
            data.remove("hot");
            data.remove("provinceId");
            data.remove("cityId");
            // 未登录（或登录已失效）时按未关注
            boolean attention = false;
            if (!form.getOrDefault("token", "").isEmpty()) {
                try {
                    server.patient(form);
                    attention = server.follows.getOrDefault(form.get("patientId"), Set.of())
                            .contains(data.get("doctorId").getAsString());
                } catch (BackendServer.ApiError ignored) {
                }
            }
            data.addProperty("isAttention", attention);
            return BackendServer.ok(data);
        });
        server.route(I + "/patientDoctorAttention/save", form -> {
            server.patient(form);
            String doctorId = doctor(form);
            boolean added = server.follows.computeIfAbsent(form.get("patientId"), k -> ConcurrentHashMap.newKeySet())
                    .add(doctorId);
            return BackendServer.envelope("SUCCESS", added ? "关注成功" : "已关注", null);
        });
        server.route(I + "/patientDoctorAttention/cancel", form -> {
            server.patient(form);
            String doctorId = doctor(form);
            Set<String> followed = server.follows.get(form.get("patientId"));
            if (followed == null || !followed.remove(doctorId)) {
                throw new BackendServer.ApiError("NOT_ATTENTION", "还没有关注该医生");
            }
            return BackendServer.envelope("SUCCESS", "已取消关注", null);
        });
    }

    /** A filter field of the form: empty, missing or "-1" (the app's "全部") lets every row through. */
    private static boolean matches(Map<String, String> form, String key, JsonObject row) {
        String wanted = form.get(key);
        if (wanted == null || wanted.isEmpty() || wanted.equals("-1")) return true;
        return row.has(key) && wanted.equals(row.get(key).getAsString());
    }

    /** The rows of currentPage (from 1); past the end an empty list. */
    private static JsonArray page(Map<String, String> form, JsonArray rows) {
        int page;
        try {
            page = Integer.parseInt(form.getOrDefault("currentPage", "1"));
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError("PARAM_ERROR", "页码错误");
        }
        if (page < 1) throw new BackendServer.ApiError("PARAM_ERROR", "页码错误");
        // 种子数据不会变，同一刷新时间戳翻页得到的都是同一份列表
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            list.add(rows.get(i));
        }
        return list;
    }

    /** The seed row whose key equals value, or an ApiError with this description. */
    private JsonObject find(String array, String key, String value, String missing) {
        for (JsonElement e : server.seedArray(array)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        }
        throw new BackendServer.ApiError("NOT_FOUND", missing);
    }

    /** The form's doctorId, which must name a seed doctor. */
    private String doctor(Map<String, String> form) {
        return find("doctors", "doctorId", BackendServer.required(form, "doctorId"), "医生不存在")
                .get("doctorId").getAsString();
    }
}
