/*
 * Returns a random UUID as 32 hex characters, with its four hyphens removed.
 */
package com.syvimex.patient.utils;

import java.util.UUID;

/**
 * 随机文件名
 */
public class UUIDUtil {

    public static String randomUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
