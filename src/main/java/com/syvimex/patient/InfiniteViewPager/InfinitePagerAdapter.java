/*
 * Makes a finite list of pages look endless by reporting the real count times LOOP positions and
 * mapping each position back with a modulo. Subclasses supply the real count and build the page
 * for a real index, reusing a view that destroyItem queued when one is available.
 * InfiniteViewPager and CirclePageIndicator use getStartPosition and getRealPosition to open in
 * the middle and to show the real index.
 */
package com.syvimex.patient.InfiniteViewPager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * 循环翻页的适配器：真实页重复多遍，子类只按真实位置（0 ~ getItemCount()-1）提供页面。
 */
public abstract class InfinitePagerAdapter extends PagerAdapter {

    /**
     * 每个真实页重复的遍数，从中间开始显示，向两边都能翻很久
     */
    private static final int LOOP = 1000;

    /**
     * 移出后可复用的页面
     */
    private final LinkedList<View> mRecycledViews = new LinkedList<View>();

    /**
     * @param position    真实位置
     * @param view        可复用的页面，可能为null
     * @param container   ViewPager
     */
    public abstract View getView(int position, View view, ViewGroup container);

    /**
     * 真实页数
     */
    public abstract int getItemCount();

    @Override
    public int getCount() {
        int count = getItemCount();
        // 只有一页时不循环
        return count <= 1 ? count : count * LOOP;
    }

    /**
     * ViewPager的位置换算成真实位置
     */
    public int getRealPosition(int position) {
        int count = getItemCount();
        // The modulo maps every repeat onto the same page: with 3 items, position 1501 gives 1501
        // % 3 = 1. A count of 0 returns 0 to avoid division by zero.
        return count == 0 ? 0 : position % count;
    }

    /**
     * 起始位置：中间那一遍的第一页
     */
    public int getStartPosition() {
        int count = getItemCount();
        // With 3 items this is 3 * 500 = 1500, whose real position is 0, so paging starts on the
        // first page with 1500 positions on either side.
        return count <= 1 ? 0 : count * (LOOP / 2);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // poll returns null when nothing has been recycled, so getView must be able to build a
        // fresh view. The reused view is the one removed earliest, not necessarily one that showed
        // the same real position.
        View view = getView(getRealPosition(position), mRecycledViews.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Each removed page is queued here and handed to the next instantiateItem.
        mRecycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据变化后重建所有页面
        return POSITION_NONE;
    }
}
