/*
 * Wraps ViewPager's touch interception so a pointer-index error during multi-finger zoom does not
 * break the gesture.
 */
package com.syvimex.patient.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放大图片用的 ViewPager：页内是可缩放的 PhotoView，双指缩放时 ViewPager 会抛
 * IllegalArgumentException（pointerIndex out of range），这里吞掉，不拦截这次事件。
 */
public class SimpleViewPager extends ViewPager {

    public SimpleViewPager(Context context) {
        super(context);
    }

    public SimpleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
