/*
 * Sends debug messages to the system log under one shared tag.
 */
package com.syvimex.patient.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG = "patient";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
