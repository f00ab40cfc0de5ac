/*
 * Opens the system chooser with a plain-text send intent carrying the title as subject and the
 * text plus link as body; photoUrl is not placed in the intent.
 */
package com.syvimex.patient.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享：系统分享面板，发送标题、内容和链接
 */
public class ShareUtils {

    /**
     * @param photoUrl 图片地址（系统分享只发文字，不带图片）
     * @param title    标题
     * @param text     内容
     * @param url      链接
     */
    public static void share(Activity activity, String photoUrl, String title, String text, String url) {
        StringBuilder content = new StringBuilder();
        if (!EmptyUtil.isEmpty(text)) {
            content.append(text);
        }
        // Example: text "Hi" and url "u" give "Hi\nu"; with empty text the body is just "u", and
        // with both empty it is "".
        if (!EmptyUtil.isEmpty(url)) {
            if (content.length() > 0) {
                content.append("\n");
            }
            content.append(url);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content.toString());
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
