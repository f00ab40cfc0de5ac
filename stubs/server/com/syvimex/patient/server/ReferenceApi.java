/*
 * Stand-in for the backend's reference-data calls: the region list (provinces, cities and their hospitals) and the
 * dictionary (hospital grades, departments), answered from seed.json. Part of BackendServer.
 */
package com.syvimex.patient.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Registers both routes when constructed; regions come back empty when the timestamp equals the
 * seed's lastUpdateTime, and a dictionary type is read as the name of a seed array.
 */
class ReferenceApi {

    private static final String I = "/wwys_interface";

    ReferenceApi(final BackendServer server) {
        server.route(I + "/hospital/regionList", form -> {
            // 时间戳与最后更新时间相同时只返回更新时间，否则返回全部地址库
            String timestamp = form.getOrDefault("timestamp", "");
            String last = server.seed.get("lastUpdateTime").getAsString();
            JsonObject dataList = new JsonObject();
            dataList.add("provinces", timestamp.equals(last) ? new JsonArray() : server.seedArray("provinces"));
            dataList.add("cities", timestamp.equals(last) ? new JsonArray() : server.seedArray("cities"));
            JsonArray hospitals = new JsonArray();
            if (!timestamp.equals(last)) {
                for (JsonElement e : server.seedArray("hospitals")) {
                    JsonObject h = e.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"hospitalId", "name", "provinceId", "cityId"}) row.add(key, h.get(key));
                    hospitals.add(row);
                }
            }
            dataList.add("hospitals", hospitals);
            JsonObject data = new JsonObject();
            data.add("dataList", dataList);
            data.addProperty("lastUpdateTime", last);
            return BackendServer.ok(data);
        });
        server.route(I + "/dictionary/list", form -> {
            String type = BackendServer.required(form, "type");
            JsonArray list = server.seedArray(type);
            if (list == null) throw new BackendServer.ApiError("PARAM_ERROR", "未知的字典类型" + type);
            return BackendServer.ok(list);
        });
    }
}
