/*
 * Shows toasts through the application instance from TMApplication, so callers need no Activity;
 * the short and long variants only choose the duration.
 */
package com.syvimex.patient.utils;

import android.widget.Toast;

import com.syvimex.patient.TMApplication;

/**
 * 提示
 */
public class ToastUtil {

    public static void show(String msg, int duration) {
        Toast.makeText(TMApplication.getInstance(), msg, duration).show();
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }
}
