package com.syvimex.patient.entity;

/**
 * 接口返回的外层：{"status": "SUCCESS"或其它, "description": "...", "data": ...}
 */
public class BaseApiResponse<T> {
    // 状态，成功为 SUCCESS
    public String status;
    // 提示信息
    public String description;
    // 数据
    public T data;

    /**
     * Read status first. data is whatever the parser bound to T and may be null.
     */
    public T getData() {
        return data;
    }
}
