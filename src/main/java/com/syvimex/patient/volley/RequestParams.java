package com.syvimex.patient.volley;

import java.util.LinkedHashMap;

/**
 * 表单请求参数
 */
public class RequestParams extends LinkedHashMap<String, String> {

    public void put(String key, Object value) {
        super.put(key, value == null ? "" : String.valueOf(value));
    }
}
