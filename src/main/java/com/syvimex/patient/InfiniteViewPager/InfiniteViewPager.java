/*
 * Adds auto-advance to a ViewPager: a runnable on a main-looper Handler moves one page forward and
 * reposts itself every mAutoScrollTime milliseconds while auto-scroll is on. A touch-down cancels
 * the pending step, and lifting or cancelling the touch restarts the full delay. Detaching from
 * the window cancels the step, and reattaching restarts it if mAutoScroll is still set. With an
 * InfinitePagerAdapter the pager opens at the middle repeat and jumps back there after the last
 * position.
 */
package com.syvimex.patient.InfiniteViewPager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 循环翻页、可自动滚动的ViewPager，配合InfinitePagerAdapter使用
 */
public class InfiniteViewPager extends ViewPager {

    /**
     * 自动滚动的间隔（毫秒）
     */
    private long mAutoScrollTime = 5000;
    /**
     * 是否开启了自动滚动
     */
    private boolean mAutoScroll;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // Reposting keeps the cycle going until removeCallbacks runs. Every place that posts
            // this task removes pending copies first, so only one chain is ever queued.
            mHandler.postDelayed(this, mAutoScrollTime);
        }
    };

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // 从中间开始，向左向右都能翻
        if (adapter instanceof InfinitePagerAdapter) {
            // Jumps to the start position without animation, so the user can swipe backwards right
            // away instead of starting at position 0.
            setCurrentItem(((InfinitePagerAdapter) adapter).getStartPosition(), false);
        }
    }

    public void setAutoScrollTime(long autoScrollTime) {
        // Applies from the next post onward; a delay that is already queued keeps its old value.
        mAutoScrollTime = autoScrollTime;
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        mHandler.removeCallbacks(mScrollTask);
        mHandler.postDelayed(mScrollTask, mAutoScrollTime);
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        mHandler.removeCallbacks(mScrollTask);
    }

    /**
     * 翻到下一页，到了最后一遍就跳回中间
     */
    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // With zero or one page there is nothing to advance to. run still reposts the task, so the
        // check repeats every interval.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // At the end of the repeats (3 items × 1000 = 3000 positions) the pager jumps back to the
        // middle start without animation; other adapters wrap to 0.
        if (next >= adapter.getCount()) {
            int start = adapter instanceof InfinitePagerAdapter
                    ? ((InfinitePagerAdapter) adapter).getStartPosition() : 0;
            setCurrentItem(start, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停自动滚动，松开后重新计时
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Cancels on every touch-down even when auto-scroll is off. The restart on lift
            // happens only while mAutoScroll is true.
            mHandler.removeCallbacks(mScrollTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mAutoScroll) {
            mHandler.removeCallbacks(mScrollTask);
            mHandler.postDelayed(mScrollTask, mAutoScrollTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the handler from advancing a pager that is no longer in a window.
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts with a full interval, and only if auto-scroll was on before detaching.
        if (mAutoScroll) {
            mHandler.removeCallbacks(mScrollTask);
            mHandler.postDelayed(mScrollTask, mAutoScrollTime);
        }
    }
}
