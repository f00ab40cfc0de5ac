package com.syvimex.patient.volley;

import java.util.LinkedHashMap;

/**
 * 表单请求参数
 */
public class RequestParams extends LinkedHashMap<String, String> {

    // null 转为空串（Volley 遇到 null 值整个请求失败）
    @Override
    public String put(String key, String value) {
        // Keys keep their insertion order, which is also the order the fields are encoded in the
        // body.
        return super.put(key, value == null ? "" : value);
    }
}
