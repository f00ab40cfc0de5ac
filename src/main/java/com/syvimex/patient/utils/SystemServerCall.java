/*
 * Opens the dialer with "tel:" plus the given number filled in; ACTION_DIAL does not place the
 * call, so no call permission is needed.
 */
package com.syvimex.patient.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 调用系统服务
 */
public class SystemServerCall {

    /**
     * 打开拨号界面并填好号码，由用户按拨打
     */
    public static void callPhone(Context context, String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        context.startActivity(intent);
    }
}
