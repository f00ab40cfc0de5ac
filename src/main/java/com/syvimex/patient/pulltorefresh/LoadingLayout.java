/*
 * Pull-to-refresh header that inflates its layout into itself and switches one line of text
 * between three labels as the pull state changes. The three package-private state methods only
 * swap the main text. The ILoadingLayout setters replace the stored labels, the typeface, the icon
 * and the secondary line. A label passed to a setter shows on the next matching state call, not
 * immediately.
 */
package com.syvimex.patient.pulltorefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvimex.patient.R;

/**
 * PullToRefreshBase的下拉头部：显示“下拉刷新”“释放立即刷新”“正在刷新…”
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private TextView mHeaderText;
    private TextView mSubHeaderText;
    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mRefreshingLabel;

    public LoadingLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
        // 文字贴着头部底边，头部只露出一部分时也能看到
        ((FrameLayout.LayoutParams) getChildAt(0).getLayoutParams()).gravity = Gravity.BOTTOM;
        mHeaderText = (TextView) findViewById(R.id.pull_to_refresh_text);
        mSubHeaderText = (TextView) findViewById(R.id.pull_to_refresh_updated_at);
        // Default labels come from resources and can be replaced by the setters below.
        mPullLabel = context.getString(R.string.pull_to_refresh);
        mReleaseLabel = context.getString(R.string.pull_release_to_refresh);
        mRefreshingLabel = context.getString(R.string.pull_refreshing);
    }

    /**
     * 下拉中
     */
    void pullToRefresh() {
        mHeaderText.setText(mPullLabel);
    }

    /**
     * 拉够距离，松手即刷新
     */
    void releaseToRefresh() {
        mHeaderText.setText(mReleaseLabel);
    }

    /**
     * 刷新中
     */
    void refreshing() {
        mHeaderText.setText(mRefreshingLabel);
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        mHeaderText.setTypeface(tf);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubHeaderText.setText(label);
        // Empty or null text hides the secondary line; for example, setLastUpdatedLabel(null) sets
        // it to GONE so it takes no space.
        mSubHeaderText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        // Places the icon left of the header text at its intrinsic size; null removes it.
        mHeaderText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        // Only stored; the visible text changes on the next pullToRefresh call.
        mPullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        // Only stored; shown on the next refreshing call.
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        // Only stored; shown on the next releaseToRefresh call.
        mReleaseLabel = releaseLabel;
    }
}
