/*
 * Supplies a ScrollView as the pull-to-refresh content and reports it ready to pull when it is
 * scrolled to the top.
 */
package com.syvimex.patient.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉刷新的ScrollView，布局文件里写在它里面的内容会放进内部的ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context) {
        ScrollView scrollView = new ScrollView(context);
        // Stretches a short child to the viewport height, so the whole area still shows content.
        scrollView.setFillViewport(true);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPull() {
        // 滚动到顶部时可以下拉
        return getRefreshableView().getScrollY() <= 0;
    }
}
