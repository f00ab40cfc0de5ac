/*
 * Stacks a pull-down header above a scrolling view that the subclass supplies, inside a vertical
 * LinearLayout, and runs a pull-to-refresh gesture over them. The header starts at height zero.
 * Once the subclass reports that the content is at its top, the touch handlers grow the header by
 * half the finger travel. On release they either collapse it or pin it at the refresh height and
 * call the listener. mRefreshing blocks all touch handling from the start of a refresh until
 * onRefreshComplete collapses the header, so callers must call onRefreshComplete before pulling
 * works again.
 */
package com.syvimex.patient.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 下拉刷新的基类：上面是下拉头部，下面是可刷新的View（由子类创建）。
 * 布局文件里写在它里面的内容会放进可刷新的View。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Called on the main thread when a refresh starts, either from a long enough release or from
     * setRefreshing.
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * 手指移动距离与头部高度之比
     */
    private static final float RESISTANCE = 2f;

    private T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    // 刷新时头部的高度，也是松手即刷新所需的下拉距离
    private int mRefreshHeight;
    /**
     * Minimum downward travel in pixels before a move counts as a pull, so small jitters still
     * reach the child view.
     */
    private int mTouchSlop;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;
    private boolean mIsBeingDragged;
    /**
     * Y where the current pull starts; it is reset when the drag begins, so the slop distance is
     * not added to the header height.
     */
    private float mInitialY;
    /**
     * Bound to the main looper, so the listener call posted by setRefreshing runs after the
     * current call returns.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public PullToRefreshBase(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp in pixels; on a density-2 screen this is 120 px, so the finger must travel 240 px
        // past the drag start to reach it.
        mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeaderLayout = new LoadingLayout(context);
        // Both views go through super.addView so the override below does not redirect them; for
        // the refreshable view it would try to add the view into itself.
        super.addView(mHeaderLayout, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mRefreshableView = createRefreshableView(context);
        // Height 0 with weight 1 gives the content all the height left after the header, so as the
        // header grows the content shrinks instead of moving off screen.
        super.addView(mRefreshableView, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * 创建可刷新的View
     */
    protected abstract T createRefreshableView(Context context);

    /**
     * 可刷新的View是否在顶部，可以开始下拉
     */
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * Every ViewGroup.addView overload ends here, so children declared inside this view in XML
     * land in the refreshable view when it is a ViewGroup; a ScrollView holds only one direct
     * child, so several children need a wrapper.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // 布局文件里的内容放进可刷新的View
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * 显示刷新头部并调用监听器（放到消息队列里调用）
     *
     * @param doScroll true 时露出刷新头部
     */
    public void setRefreshing(boolean doScroll) {
        // A second call while refreshing would repeat the listener call; this guard makes it a
        // no-op.
        if (mRefreshing) {
            return;
        }
        startRefreshing(doScroll);
        // The state and header change happen now, but the listener runs on a later main-loop pass,
        // so a listener set right after this call still receives it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callRefreshListener();
            }
        });
    }

    /**
     * 刷新完成，收起头部
     */
    public void onRefreshComplete() {
        // Does nothing unless a refresh is running; resetting the header text first leaves it
        // ready for the next pull.
        if (mRefreshing) {
            mRefreshing = false;
            mHeaderLayout.pullToRefresh();
            setHeaderHeight(0);
        }
    }

    private void startRefreshing(boolean showHeader) {
        mRefreshing = true;
        mHeaderLayout.refreshing();
        setHeaderHeight(showHeader ? mRefreshHeight : 0);
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    /**
     * setLayoutParams requests a new layout, which is what resizes the header and the content
     * below it.
     */
    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderLayout.getLayoutParams();
        lp.height = height;
        mHeaderLayout.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while refreshing leaves every touch to the child, so the content scrolls
        // normally and no new pull can start.
        if (mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move larger than the slop, made while the content is at its top,
                // starts a pull; upward moves and moves in scrolled content stay with the child.
                if (!mIsBeingDragged && ev.getY() - mInitialY > mTouchSlop && isReadyForPull()) {
                    // 从这里开始计算下拉距离
                    mIsBeingDragged = true;
                    mInitialY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        // Returning true takes over the gesture: the child gets a cancel and later events go to
        // onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 子View没有接收这次触摸时，在顶部就由自己接收
                mInitialY = ev.getY();
                // Claiming the down event only at the top lets later moves reach this method;
                // otherwise the rest of the gesture is ignored here.
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                // Repeats the start check for gestures that arrive here directly because no child
                // took the down event.
                if (!mIsBeingDragged && ev.getY() - mInitialY > mTouchSlop && isReadyForPull()) {
                    mIsBeingDragged = true;
                    mInitialY = ev.getY();
                }
                if (mIsBeingDragged) {
                    // Example: 100 px below the drag start gives height 50; moving back above the
                    // start clamps to 0 instead of a negative height.
                    int height = (int) Math.max(0, (ev.getY() - mInitialY) / RESISTANCE);
                    setHeaderHeight(height);
                    // The header text flips whenever the threshold is crossed in either direction,
                    // so it always shows what releasing now would do.
                    if (height >= mRefreshHeight) {
                        mHeaderLayout.releaseToRefresh();
                    } else {
                        mHeaderLayout.pullToRefresh();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // 拉够距离就刷新，否则收起
                    if (mHeaderLayout.getLayoutParams().height >= mRefreshHeight) {
                        startRefreshing(true);
                        // Called directly rather than posted, since this already runs from a touch
                        // event on the main thread.
                        callRefreshListener();
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                break;
        }
        return false;
    }
}
