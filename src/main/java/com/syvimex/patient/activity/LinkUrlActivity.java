/*
 * Opens the web address passed in the "LINKURL" extra in this page's WebView. The base activity's
 * title bar shows the title of the current web page, and links that are tapped load in the same
 * WebView.
 */
package com.syvimex.patient.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;

/**
 * 显示广告链接（extra "LINKURL"）的网页
 */
public class LinkUrlActivity extends BaseActivity {

    private WebView linkWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_link_url);
        super.setTitleLayoutVisible(true);
        life_text.setVisibility(View.VISIBLE);
        linkWebview = (WebView) findViewById(R.id.link_webview);
        // 链接在本页内打开，标题用网页的标题
        linkWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView that the app has handled this navigation
                // itself, which it does by loading the URL into the same view.
                view.loadUrl(url);
                return true;
            }
        });
        linkWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // Every title the WebView reports replaces the title bar text, so the title
                // follows the user's navigation from page to page.
                title.setText(pageTitle);
            }
        });
        linkWebview.loadUrl(getIntent().getStringExtra("LINKURL"));
    }
}
