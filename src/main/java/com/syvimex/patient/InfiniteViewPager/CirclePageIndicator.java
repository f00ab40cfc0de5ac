/*
 * Draws one dot per real page of a ViewPager, filling the current page's dot in white and drawing
 * the rest semi-transparent. setViewPager makes this view the pager's page-change listener, and
 * after that each page selection triggers a redraw. When the adapter is an InfinitePagerAdapter,
 * page count and current page are converted from the repeated positions to real ones, so the
 * number of dots equals the item count, not the looped count.
 */
package com.syvimex.patient.InfiniteViewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点指示器：按真实页数画圆点，当前页为实心白点
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 3dp converted to pixels, so dots keep the same physical size on every
        // density; for example, density 2.0 gives 6px.
        mRadius = 3 * getResources().getDisplayMetrics().density;
        mPaintPage.setStyle(Paint.Style.FILL);
        mPaintPage.setColor(0x88FFFFFF);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager view) {
        mViewPager = view;
        // setOnPageChangeListener holds a single listener, so this replaces any listener already
        // set on the pager.
        mViewPager.setOnPageChangeListener(this);
        // requestLayout is needed because the measured width depends on the new pager's page
        // count.
        requestLayout();
        invalidate();
    }

    /**
     * 真实页数
     */
    private int getPageCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter instanceof InfinitePagerAdapter) {
            return ((InfinitePagerAdapter) adapter).getItemCount();
        }
        return adapter.getCount();
    }

    /**
     * 当前的真实页
     */
    private int getCurrentPage() {
        // Called only from onDraw after getPageCount returned a nonzero count, which guarantees
        // that a pager and an adapter exist here.
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter instanceof InfinitePagerAdapter) {
            return ((InfinitePagerAdapter) adapter).getRealPosition(mViewPager.getCurrentItem());
        }
        return mViewPager.getCurrentItem();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Width is count diameters plus count-1 gaps of one diameter each, plus padding and one
        // pixel for rounding. For 3 pages at r=6px: 36 + 24 + 1 = 61px.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
                + Math.max(0, count - 1) * mRadius * 2 + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // 圆点间距为直径，整体水平居中
        float step = 4 * mRadius;
        float total = (count - 1) * step;
        // Centres the row of circle centres inside the padded width. With width 61, no padding and
        // 3 pages, step is 24 and total is 48, so startX = (61-48)/2 = 6.5.
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int current = getCurrentPage();
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, cy, mRadius, i == current ? mPaintFill : mPaintPage);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only a page selection redraws; scroll offsets are ignored, so the filled dot jumps to
        // the new page instead of sliding.
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
