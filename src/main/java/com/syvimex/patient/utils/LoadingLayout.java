/*
 * Overlay that shows one of three panels over page content (loading, failure or empty), or hides
 * itself once content is ready. Every constructor inflates the shared layout and starts in
 * loading_success, so the overlay stays hidden until a caller sets another Status. Taps on the
 * failure panel go to the registered OnRetryListener. onLayout shifts the overlay below any view
 * tagged above_loading in the parent.
 */
package com.syvimex.patient.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvimex.patient.R;

public class LoadingLayout extends RelativeLayout {

    private FrameLayout loading_layout;
    private LinearLayout loading_failed_layout;

    private ImageView empty_logo;
    private TextView empty_info;
    private FrameLayout empty_layout;

    /**
     * Last Status passed to setLoadingStatus; getCurrentStatus returns it.
     */
    private Status mCurrentStatus;

    public enum Status {loading, loading_success, loading_failed, loading_empty}

    private Context mContext;

    public LoadingLayout(Context context) {
        super(context);
        initView(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_common_loading, this);
        loading_layout = (FrameLayout) findViewById(R.id.tips_on_loading);
        loading_failed_layout = (LinearLayout) findViewById(R.id.tips_loading_failed);
        empty_info = (TextView) findViewById(R.id.empty_info);
        empty_logo = (ImageView) findViewById(R.id.certificatePicture);
        empty_layout = (FrameLayout) findViewById(R.id.empty_layout);
        // Starting as loading_success keeps the overlay GONE until a page asks for loading, failed
        // or empty.
        setLoadingStatus(Status.loading_success);

        loading_failed_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps are ignored until setRetryListener has been called.
                if (mListener != null)
                    mListener.retry();
            }
        });

        // An empty click listener makes the loading panel clickable, so it consumes taps instead
        // of letting them reach the content underneath.
        loading_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            /* do nothing */
            }
        });

    }

    /**
     * Each case shows its own panel and the overlay and hides the other two panels;
     * loading_success instead hides every panel and the whole layout.
     */
    public void setLoadingStatus(Status status) {
        switch (status) {
            case loading:
                setVisibility(VISIBLE);
                empty_layout.setVisibility(GONE);
                loading_failed_layout.setVisibility(GONE);
                loading_layout.setVisibility(VISIBLE);
                setLoadingAnimation(true);
                mCurrentStatus = Status.loading;
                break;
            case loading_success:
                empty_layout.setVisibility(GONE);
                loading_layout.setVisibility(GONE);
                loading_failed_layout.setVisibility(GONE);
                setVisibility(GONE);
                setLoadingAnimation(false);
                mCurrentStatus = Status.loading_success;
                break;
            case loading_failed:
                setVisibility(VISIBLE);
                empty_layout.setVisibility(GONE);
                loading_failed_layout.setVisibility(VISIBLE);
                loading_layout.setVisibility(GONE);
                setLoadingAnimation(false);
                mCurrentStatus = Status.loading_failed;
                break;
            case loading_empty:
                setVisibility(VISIBLE);
                empty_layout.setVisibility(VISIBLE);
                loading_failed_layout.setVisibility(GONE);
                loading_layout.setVisibility(GONE);
                setLoadingAnimation(false);
                mCurrentStatus = Status.loading_empty;
                break;
        }
    }

    private OnRetryListener mListener;

    public interface OnRetryListener {
        public void retry();
    }

    public void setEmptyInfo(String info, int fileId) {
        empty_info.setText(info);
        // A negative id hides the logo with INVISIBLE so its space is kept, e.g.
        // setEmptyInfo("无数据", -1) shows only text; any other value goes to setImageResource.
        if (fileId < 0) {
            this.empty_logo.setVisibility(View.INVISIBLE);
        } else {
            this.empty_logo.setVisibility(View.VISIBLE);
            this.empty_logo.setImageResource(fileId);
        }
    }

    /**
     * Changes only the text; the logo keeps the visibility and image it last had.
     */
    public void setEmptyInfo(String info) {
        empty_info.setText(info);
    }

    private void setLoadingAnimation(boolean isLoading) {
        if (isLoading) {
            AnimationUtils.loadAnimation(mContext, R.anim.rotate_forever);
        }
    }

    /**
     * 内容区中 tag 为 above_loading 的栏（如页内的标签栏）不被加载状态盖住，仍可看到和点击
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The overlay moves down by the bar's bottom edge, e.g. a bar ending at 120 px shifts it
        // 120 px; with no parent or no tagged view the shift is 0.
        View bar = getParent() == null ? null : ((View) getParent()).findViewWithTag("above_loading");
        setTranslationY(bar == null ? 0 : bar.getBottom());
    }

    public Status getCurrentStatus() {
        return mCurrentStatus;
    }


    public void setRetryListener(OnRetryListener listener) {
        mListener = listener;
    }
}
