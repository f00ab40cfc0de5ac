/*
 * Stand-in for the backend's calls behind the main screen: the version rule for the upgrade check, the home tab's
 * banners, hot hospitals and expert doctors, and the my-doctors tab's three lists. Part of BackendServer.
 */
package com.syvimex.patient.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HomeApi {

    private static final String I = "/wwys_interface";
    private static final String P = "/wwys_pay";

    private final BackendServer server;

    /** The version rule answered to the upgrade check (lastVersion, lowestVersion, downloadUrl, updateContant); a test may replace it. */
    public JsonObject version;

    /** Doctors each patient has consulted (patientId -> doctorIds), kept in memory. */
    public final Map<String, Set<String>> interviews = new ConcurrentHashMap<>();

    HomeApi(final BackendServer server) {
        this.server = server;
        version = server.seed.getAsJsonObject("version").deepCopy();

        server.route(I + "/appVersionUpgrade/getLowestVersion", form -> {
            BackendServer.required(form, "systemPlatform");
            JsonObject rule = version.deepCopy();
            if (rule.has("downloadUrl")) rule.addProperty("downloadUrl", absolute(rule.get("downloadUrl").getAsString()));
            return BackendServer.ok(rule);
        });
        server.route(I + "/p/banner/list", form -> {
            JsonArray banners = new JsonArray();
            for (JsonElement e : server.seedArray("banners")) {
                JsonObject banner = e.getAsJsonObject().deepCopy();
                // 链接类广告给完整地址
                if ("LINKURL".equals(banner.get("type").getAsString())) {
                    banner.addProperty("typeValue", absolute(banner.get("typeValue").getAsString()));
                }
                banners.add(banner);
            }
            return BackendServer.ok(banners);
        });
        server.route(I + "/hospital/hotList", form -> BackendServer.ok(hot(server.seedArray("hospitals"))));
        server.route(I + "/doctor/hotList", form -> BackendServer.ok(hot(server.seedArray("doctors"))));

        // 我的医生：手术订单里的医生、问诊过的医生、关注的医生
        server.route(P + "/surgeryOrder/my", form -> {
            server.patient(form);
            String patientId = form.get("patientId");
            Set<String> doctorIds = new HashSet<>();
            for (OrderApi.Order order : server.orders.ordersOf(patientId)) {
                if (order.doctorId != null) doctorIds.add(order.doctorId);
            }
            return BackendServer.ok(doctors(doctorIds));
        });
        server.route(I + "/diseaseInterview/my", form -> {
            server.patient(form);
            String patientId = form.get("patientId");
            return BackendServer.ok(doctors(interviews.getOrDefault(patientId, Collections.<String>emptySet())));
        });
        server.route(I + "/patientDoctorAttention/my", form -> {
            server.patient(form);
            String patientId = form.get("patientId");
            return BackendServer.ok(doctors(server.follows.getOrDefault(patientId, Collections.<String>emptySet())));
        });
    }

    /** A path on this server as a full URL; full URLs stay as they are. */
    private String absolute(String url) {
        return url.startsWith("/") ? server.baseUrl() + url : url;
    }

    private static JsonArray hot(JsonArray all) {
        JsonArray hot = new JsonArray();
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("hot").getAsBoolean()) hot.add(e);
        }
        return hot;
    }

    /** The seed doctors with these ids, in seed order. */
    private JsonArray doctors(Set<String> doctorIds) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.seedArray("doctors")) {
            if (doctorIds.contains(e.getAsJsonObject().get("doctorId").getAsString())) list.add(e);
        }
        return list;
    }
}
