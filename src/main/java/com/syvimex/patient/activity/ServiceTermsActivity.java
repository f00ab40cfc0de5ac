/*
 * Shows a service-terms web page whose address comes from the server instead of being fixed in the
 * app. onCreate sets up the title bar, binds the WebView and posts a request with urlType
 * ONLINETERMS. On a SUCCESS reply the returned url is loaded into the WebView. On a failure a
 * toast is shown, and the loading layout's retry sends the same request again. The title-bar back
 * text and the hardware back key both step back through the WebView's history first, and only act
 * on the activity once there is no page to go back to.
 */
package com.syvimex.patient.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.http.ConstantsUrls;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.LoadingLayout;
import com.syvimex.patient.utils.ToastUtil;
import com.syvimex.patient.volley.IRequest;
import com.syvimex.patient.volley.RequestListener;
import com.syvimex.patient.volley.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceTermsActivity extends BaseActivity {

    @Bind(R.id.aboutww_webview)
    WebView aboutwwWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_about_ww);

        super.setTitleLayoutVisible(true);
        title.setText("唯唯医生在线服务条款");
        life_text.setVisibility(View.VISIBLE);

        // Must run before any reply arrives, because the request callback loads the url into
        // aboutwwWebview.
        ButterKnife.bind(this);

        getSystemUrl();

        // The retry listener is registered after the first request has already been sent; retry
        // simply re-runs getSystemUrl.
        initLoadingLayout();

        life_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With history, one tap goes back one page. Without history, the tap closes the
                // terms screen.
                if (!EmptyUtil.isEmpty(aboutwwWebview) && aboutwwWebview.canGoBack()) {
                    aboutwwWebview.goBack();
                } else {
                    finish();
                }
            }
        });


    }

    private void initLoadingLayout() {
        setLoadingLayoutRetry(new LoadingLayout.OnRetryListener() {
            @Override
            public void retry() {
                getSystemUrl();
            }
        });
    }

    /**
     * 获取连接
     */
    private void getSystemUrl() {
        RequestParams params = new RequestParams();
        params.put("urlType", "ONLINETERMS");
        // Unlike the splash-screen requests, this call passes loading_layout to IRequest.post.
        IRequest.post(mContext, ConstantsUrls.GETSYSTEMURL, params, loading_layout, new RequestListener() {

            @Override
            public void requestSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String status = jsonObject.getString("status");
                    // A missing "data" or "url" throws here even when status is "SUCCESS", so
                    // nothing is loaded and the error toast below is shown.
                    JSONObject dataobject = jsonObject.getJSONObject("data");
                    String url = dataobject.getString("url");
                    // A reply with any other status loads nothing and shows no toast, but
                    // loadingSucess below still runs.
                    if (status.equals("SUCCESS")) {
                        setAboutwwWebview(url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext.getResources().getString(R.string.responseerror));
                }
                // The loading state is cleared whether or not parsing succeeded; a bad response
                // also shows a toast.
                loadingSucess();
            }

            @Override
            public void requestError(VolleyError e) {
                // The loading state is cleared before the toast, the same as on the success path.
                loadingSucess();
                ToastUtil.showShort(mContext.getResources().getString(R.string.responseerror));
            }
        });
    }

    /**
     * 数据填充
     */
    private void setAboutwwWebview(String url) {
        // Called on each successful reply, so a retry installs a fresh client and chrome client
        // before loading.
        aboutwwWebview.setWebViewClient(new SimpleWebViewClient());
        // LOAD_NO_CACHE makes the terms page come from the network on each load, not from the
        // WebView cache.
        aboutwwWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Only defers to the default behaviour; the page title is not shown anywhere.
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
        aboutwwWebview.setWebChromeClient(wvcc);
        aboutwwWebview.loadUrl(url);
    }

    class SimpleWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Followed links load in this same WebView instead of being handed to another app.
            // Returning true tells the WebView the load was handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 页面开始加载时调用.
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 页面加载完成时调用
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // 当page加载error的时候调用
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // All three conditions must hold. Otherwise the key goes to the default activity handling,
        // which includes leaving the screen on back.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_BACK)
                && aboutwwWebview.canGoBack()) {
            aboutwwWebview.goBack(); // go back
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
