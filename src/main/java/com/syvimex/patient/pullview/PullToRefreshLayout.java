/*
 * Lays out a header above one scrollable child and a footer below it, and moves all three together
 * by a pull offset to give pull-down refresh and pull-up load-more. dispatchTouchEvent turns
 * finger travel into pullDownY or pullUpY. When the finger lifts, release decides whether to start
 * refreshing or loading and calls the listener at that point. The caller ends either operation
 * through refreshFinish or loadmoreFinish, which shows the result; after a short delay, hide
 * resets the offsets and the state. The state field controls which direction may be pulled and
 * what release does, and onLayout turns the offsets into positions.
 */
package com.syvimex.patient.pullview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvimex.patient.R;

/**
 * 下拉刷新、上拉加载的布局。布局文件里只放一个实现了Pullable的子View（PullableListView、
 * PullableScrollView），头部和底部由本类自己加上。
 */
public class PullToRefreshLayout extends ViewGroup {

    /**
     * refreshFinish / loadmoreFinish 的结果：成功，其他值为失败
     */
    public static final int SUCCEED = 0;

    // 状态
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    /**
     * DONE means a result is on screen and the hide task is pending; no pulling in either
     * direction is allowed then.
     */
    private static final int DONE = 5;

    /**
     * 手指移动距离与头部移动距离之比
     */
    private static final float RESISTANCE = 2f;
    /**
     * 显示结果后收起的延时
     */
    private static final long HIDE_DELAY = 500;

    /**
     * Set through changeState, which also updates the matching label, except in finish, which sets
     * DONE directly and keeps the result text.
     */
    private int state = INIT;
    private OnRefreshListener mListener;

    // 下拉距离（>=0）和上拉距离（<=0）
    private float pullDownY;
    private float pullUpY;
    /**
     * Raw Y of the previous event; each move uses only the change since then, so the offsets build
     * up step by step.
     */
    private float lastY;
    // 本次手势是否在拖动头部或底部
    private boolean pulling;

    private View refreshView;
    private View pullableView;
    private View loadmoreView;
    private TextView refreshStateText;
    private TextView loadStateText;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One shared instance, so finish and autoRefresh can remove a pending hide before it fires.
     */
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnRefreshListener {
        /**
         * 下拉刷新
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /**
         * 上拉加载更多
         */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The XML child must implement Pullable, because dispatchTouchEvent casts it on every
        // move; it is taken before the header is inserted at index 0, which shifts the child
        // indexes.
        pullableView = getChildAt(0);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        refreshView = inflater.inflate(R.layout.pull_refresh_head, this, false);
        loadmoreView = inflater.inflate(R.layout.pull_load_more, this, false);
        refreshStateText = (TextView) refreshView.findViewById(R.id.pull_state_text);
        loadStateText = (TextView) loadmoreView.findViewById(R.id.load_state_text);
        addView(refreshView, 0);
        addView(loadmoreView);
    }

    /**
     * 自动刷新：显示头部并调用onRefresh。放到消息队列里执行，所以之后才设置的监听器也会收到。
     */
    public void autoRefresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Cancels a pending hide so it cannot collapse this new refresh.
                handler.removeCallbacks(hideTask);
                pullUpY = 0;
                // Sets the offset directly, as a full pull would, without any gesture.
                pullDownY = refreshDist();
                changeState(REFRESHING);
                requestLayout();
                if (mListener != null) {
                    mListener.onRefresh(PullToRefreshLayout.this);
                }
            }
        });
    }

    /**
     * 刷新结束
     *
     * @param refreshResult SUCCEED 或失败（其他值）
     */
    public void refreshFinish(int refreshResult) {
        finish(refreshResult);
    }

    /**
     * 加载结束
     *
     * @param loadmoreResult SUCCEED 或失败（其他值）
     */
    public void loadmoreFinish(int loadmoreResult) {
        finish(loadmoreResult);
    }

    /**
     * 调用方刷新和加载都可能用任一个结束方法，所以正在进行的那个就此结束，显示结果后收起
     */
    private void finish(int result) {
        // Only a running refresh or load is finished; a call in any other state, including a
        // second finish, returns early.
        if (state == REFRESHING) {
            refreshStateText.setText(result == SUCCEED ? R.string.pull_refresh_succeed : R.string.pull_refresh_fail);
        } else if (state == LOADING) {
            loadStateText.setText(result == SUCCEED ? R.string.pull_load_succeed : R.string.pull_load_fail);
        } else {
            return;
        }
        // DONE keeps the offset in place, so the result text stays visible until hideTask runs
        // HIDE_DELAY ms later.
        state = DONE;
        // Removing first keeps at most one hide queued.
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, HIDE_DELAY);
    }

    private void hide() {
        // Zeroing both offsets and relaying out collapses the header and the footer.
        pullDownY = 0;
        pullUpY = 0;
        changeState(INIT);
        requestLayout();
    }

    private void changeState(int to) {
        state = to;
        switch (state) {
            // INIT is the only state that resets both labels, so a result text set by finish stays
            // until hide runs.
            case INIT:
                refreshStateText.setText(R.string.pull_to_refresh);
                loadStateText.setText(R.string.pull_up_to_load);
                break;
            case RELEASE_TO_REFRESH:
                refreshStateText.setText(R.string.pull_release_to_refresh);
                break;
            case REFRESHING:
                refreshStateText.setText(R.string.pull_refreshing);
                break;
            case RELEASE_TO_LOAD:
                loadStateText.setText(R.string.pull_release_to_load);
                break;
            case LOADING:
                loadStateText.setText(R.string.pull_loading);
                break;
        }
    }

    private float refreshDist() {
        // The measured height sets the threshold; before the first measure it is 0 and 60 dp is
        // used instead, for example 180 px at density 3.
        int h = refreshView.getMeasuredHeight();
        return h > 0 ? h : 60 * getResources().getDisplayMetrics().density;
    }

    /**
     * Same rule for the footer, used for the pull-up threshold and the loading offset.
     */
    private float loadmoreDist() {
        int h = loadmoreView.getMeasuredHeight();
        return h > 0 ? h : 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // Returning true for the down event, even when no child takes it, makes every later
            // event of the gesture come back here.
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                super.dispatchTouchEvent(ev);
                // 始终接收这次手势的后续事件
                return true;
            case MotionEvent.ACTION_MOVE:
                // Halved finger travel: a 30 px move changes the offset by 15 px.
                float dy = (ev.getY() - lastY) / RESISTANCE;
                lastY = ev.getY();
                Pullable pullable = (Pullable) pullableView;
                boolean moved = false;
                // Pull-down moves only when no load or result is showing and the footer is not
                // pulled; once pullDownY is positive, upward moves also come here and shrink it
                // back toward 0.
                if (state != LOADING && state != DONE && pullUpY == 0
                        && (pullDownY > 0 || (dy > 0 && pullable.canPullDown()))) {
                    pullDownY = Math.max(0, pullDownY + dy);
                    // While refreshing, the pulled header keeps its refreshing label; otherwise
                    // the label follows the threshold.
                    if (state != REFRESHING) {
                        changeState(pullDownY >= refreshDist() ? RELEASE_TO_REFRESH : INIT);
                    }
                    moved = true;
                } else if (state != REFRESHING && state != DONE && pullDownY == 0
                        && (pullUpY < 0 || (dy < 0 && pullable.canPullUp()))) {
                    // Pull-up mirrors pull-down with negative offsets, clamped at 0; for example
                    // pullUpY -20 with dy +30 gives 0.
                    pullUpY = Math.min(0, pullUpY + dy);
                    if (state != LOADING) {
                        changeState(-pullUpY >= loadmoreDist() ? RELEASE_TO_LOAD : INIT);
                    }
                    moved = true;
                }
                if (moved) {
                    if (!pulling) {
                        // 开始拖动头尾时取消子View的这次触摸，免得列表滚动或点击
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        pulling = true;
                    }
                    // Positions are computed only in onLayout, so each offset change needs a
                    // relayout; the move is not passed on to the children.
                    requestLayout();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Also runs when a tap lands while refreshing or loading; release then just snaps
                // the offset back.
                if (pullDownY > 0 || pullUpY < 0) {
                    release();
                }
                // The children already got a cancel when the pull started, so the up event is not
                // sent to them.
                if (pulling) {
                    pulling = false;
                    return true;
                }
                break;
        }
        // Events that moved nothing go to the children so the list can scroll or be clicked; their
        // result is ignored and true is returned anyway.
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * 松手：够距离就开始刷新或加载，否则收起
     */
    private void release() {
        // The release states snap the offset to exactly the header or footer height before calling
        // the listener. A refresh or load that is already running snaps back to that height after
        // a further drag, and INIT collapses. In DONE nothing changes, and hideTask collapses
        // later.
        if (state == RELEASE_TO_REFRESH) {
            pullDownY = refreshDist();
            changeState(REFRESHING);
            requestLayout();
            if (mListener != null) {
                mListener.onRefresh(this);
            }
        } else if (state == RELEASE_TO_LOAD) {
            pullUpY = -loadmoreDist();
            changeState(LOADING);
            requestLayout();
            if (mListener != null) {
                mListener.onLoadMore(this);
            }
        } else if (state == REFRESHING) {
            pullDownY = refreshDist();
            requestLayout();
        } else if (state == LOADING) {
            pullUpY = -loadmoreDist();
            requestLayout();
        } else if (state == INIT) {
            hide();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured against this view's own specs, without subtracting padding.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (pullableView == null) {
            return;
        }
        int width = r - l;
        // One offset is positive for pull-down or negative for pull-up; the move branches change
        // one only while the other is 0. Example: pullDownY 90 shifts everything down 90 px, so
        // the header spans from 90 minus its height to 90.
        int offset = (int) (pullDownY + pullUpY);
        int contentHeight = pullableView.getMeasuredHeight();
        refreshView.layout(0, offset - refreshView.getMeasuredHeight(), width, offset);
        pullableView.layout(0, offset, width, offset + contentHeight);
        loadmoreView.layout(0, offset + contentHeight, width,
                offset + contentHeight + loadmoreView.getMeasuredHeight());
    }
}
