/*
 * Lets a ScrollView tell the pull layout whether it is at its top or bottom edge.
 */
package com.syvimex.patient.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉刷新、上拉加载的ScrollView，放在PullToRefreshLayout里使用
 */
public class PullableScrollView extends ScrollView implements Pullable {

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        // 滚动到顶部时可以下拉
        return getScrollY() <= 0;
    }

    @Override
    public boolean canPullUp() {
        // 滚动到底部时可以上拉
        if (getChildCount() == 0) {
            return false;
        }
        // Example: a 1500 px child in a 1000 px view gives a maximum scroll of 500; a child
        // shorter than the view gives a negative limit, so pull-up is then always possible.
        return getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
    }
}
