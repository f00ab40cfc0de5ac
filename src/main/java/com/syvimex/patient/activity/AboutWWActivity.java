/*
 * Shows an About page whose WebView renders a small HTML snippet built from the app name and the
 * version name returned by SystemUtils.
 */
package com.syvimex.patient.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.utils.SystemUtils;

/**
 * 关于：应用名称和版本
 */
public class AboutWWActivity extends BaseActivity {

    private WebView aboutwwWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_about_ww);
        super.setTitleLayoutVisible(true);
        title.setText("关于" + getString(R.string.app_name));
        life_text.setVisibility(View.VISIBLE);
        // The WebView is found only because setBaseContentView has already inflated
        // activity_about_ww into the frame.
        aboutwwWebview = (WebView) findViewById(R.id.aboutww_webview);

        String html = "<html><body style=\"text-align:center;padding-top:40px;\">"
                + "<h2>" + getString(R.string.app_name) + "</h2>"
                + "<p>版本 " + SystemUtils.getVersionName(mContext) + "</p>"
                + "</body></html>";
        // The charset in the MIME type decides how the Chinese text is read. A null encoding means
        // the string is not treated as base64.
        aboutwwWebview.loadData(html, "text/html; charset=UTF-8", null);
    }
}
