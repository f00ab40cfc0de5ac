/*
 * Gives each page a shared frame inflated from activity_base: a title bar, a LoadingLayout and a
 * content container, with the left title area wired to finish the page. Subclasses call
 * super.onCreate first, then setBaseContentView to place their own layout in the container, and
 * use the loading helpers to switch LoadingLayout's status. Each instance registers with
 * TMApplication on create and unregisters on destroy, which is what lets TMApplication.exit reach
 * every open page.
 */
package com.syvimex.patient;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvimex.patient.utils.LoadingLayout;

/**
 * 页面基类：标题栏、内容区和加载状态
 */
public class BaseActivity extends FragmentActivity {

    public Context mContext;
    public Gson gson = new Gson();

    public RelativeLayout titleLayout;
    public LinearLayout life_text;
    public TextView title;
    public TextView right_text;
    public View bottom_line;
    public LoadingLayout loading_layout;
    private FrameLayout base_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        TMApplication.getInstance().addActivity(this);
        // The frame is installed here. Subclass content goes into base_content through
        // setBaseContentView, because calling setContentView again would replace the title and
        // loading views these fields point to.
        super.setContentView(R.layout.activity_base);
        titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
        life_text = (LinearLayout) findViewById(R.id.life_text);
        title = (TextView) findViewById(R.id.title);
        right_text = (TextView) findViewById(R.id.right_text);
        bottom_line = findViewById(R.id.bottom_line);
        loading_layout = (LoadingLayout) findViewById(R.id.loading_layout);
        base_content = (FrameLayout) findViewById(R.id.base_content);
        // The left title area works as a back button. Pages in this document make it visible
        // explicitly before relying on it.
        life_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 填充内容区
     */
    public void setBaseContentView(int layoutResID) {
        // Clearing first means a second call replaces the content instead of stacking layouts.
        // attachToRoot true adds the inflated views straight into base_content.
        base_content.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, base_content, true);
    }

    public void setTitleLayoutVisible(boolean visible) {
        titleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * These helpers only forward a status to LoadingLayout; what each status displays is decided
     * there.
     */
    public void loadingSucess() {
        loading_layout.setLoadingStatus(LoadingLayout.Status.loading_success);
    }

    public void loadingFailed() {
        loading_layout.setLoadingStatus(LoadingLayout.Status.loading_failed);
    }

    public void loadingEmpty() {
        loading_layout.setLoadingStatus(LoadingLayout.Status.loading_empty);
    }

    public void setLoadingLayoutRetry(LoadingLayout.OnRetryListener listener) {
        loading_layout.setRetryListener(listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate so the application's list doesn't keep destroyed
        // pages.
        TMApplication.getInstance().removeActivity(this);
    }
}
