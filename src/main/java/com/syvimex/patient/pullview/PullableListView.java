/*
 * Lets a ListView tell the pull layout when its first item is fully shown at the top or its last
 * item is fully shown at the bottom.
 */
package com.syvimex.patient.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的ListView，放在PullToRefreshLayout里使用
 */
public class PullableListView extends ListView implements Pullable {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        // 没有数据时也可以下拉刷新
        if (getCount() == 0 || getChildCount() == 0) {
            return true;
        }
        // 第一项完整显示在顶部
        return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
    }

    @Override
    public boolean canPullUp() {
        // 没有数据时没有更多可加载
        if (getCount() == 0 || getChildCount() == 0) {
            return false;
        }
        // 最后一项完整显示在底部
        View last = getChildAt(getChildCount() - 1);
        // Example: with 20 items, last visible position 19, and the last row's bottom at 800 in an
        // 810 px list with 10 px bottom padding, 800 <= 800, so a pull-up can start.
        return getLastVisiblePosition() == getCount() - 1
                && last.getBottom() <= getHeight() - getPaddingBottom();
    }
}
