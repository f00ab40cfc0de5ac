/*
 * Lays out a tab row, a one-pixel line and a container that fills the rest. Tabs appear only after
 * setDropDownMenu, which creates one tab per label with dividers between them and stacks the
 * content view, a gray mask and a popup holder in the container. Tapping a tab shows only its
 * popup view plus the mask; tapping it again or the mask closes it. current_tab_position records
 * the open tab and guards closeMenu and setTabText.
 */
package com.syvimex.patient.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvimex.patient.utils.DimenUtil;

import java.util.List;

/**
 * 下拉筛选菜单：顶部一排标签，点标签在内容上方展开对应的筛选视图，下面半透明遮罩，点遮罩收起
 */
public class DropDownMenu extends LinearLayout {

    private static final int TEXT_COLOR = 0xff333333;
    private static final int TEXT_SELECTED_COLOR = 0xff2d9ee0;

    /**
     * 标签栏
     */
    private LinearLayout tabMenuView;
    /**
     * 内容、遮罩、筛选视图叠放的容器
     */
    private FrameLayout containerView;
    /**
     * 筛选视图的容器
     */
    private FrameLayout popupMenuViews;
    /**
     * 遮罩
     */
    private View maskView;
    /**
     * 当前展开的标签位置，-1 为收起
     */
    private int current_tab_position = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View underLine = new View(context);
        underLine.setBackgroundColor(0xffdddddd);
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        containerView = new FrameLayout(context);
        // Zero height with weight 1 makes the container take all height left below the tabs and
        // the line.
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * 初始化菜单
     *
     * @param tabTexts    标签文字
     * @param popupViews  每个标签对应的筛选视图，顺序与标签相同
     * @param contentView 内容视图
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // The lists are matched by index, so unequal sizes are rejected before anything is
        // removed.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        // Both are cleared so the method can rebuild the menu; a new mask and popup holder are
        // created each time.
        tabMenuView.removeAllViews();
        containerView.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
            // Dividers go only between tabs, so n tabs give 2n−1 children: with three tabs, the
            // tabs sit at indices 0, 2 and 4.
            if (i < tabTexts.size() - 1) {
                View divider = new View(getContext());
                divider.setBackgroundColor(0xffdddddd);
                LayoutParams lp = new LayoutParams(1, DimenUtil.dp2px(getContext(), 20));
                lp.gravity = Gravity.CENTER_VERTICAL;
                tabMenuView.addView(divider, lp);
            }
        }

        // Index sets stacking: content at 0 is drawn first, the mask at 1 over it, and the popup
        // holder at 2 on top.
        containerView.addView(contentView, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88888888);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, 1, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // 筛选视图最多占屏幕高度的一半
        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        popupMenuViews.setBackgroundColor(Color.WHITE);
        // With FrameLayout's default top-left placement the holder hangs from the top of the
        // content, half the display height tall.
        containerView.addView(popupMenuViews, 2, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels / 2));
        for (View popupView : popupViews) {
            // Every popup starts hidden; switchMenu shows one at a time by index.
            popupView.setVisibility(GONE);
            popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The label must stay the first child and the arrow the second, because setTabSelected and
     * getTabLabel find them by those indices.
     */
    private void addTab(String text, final int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(DimenUtil.dp2px(getContext(), 5), DimenUtil.dp2px(getContext(), 12),
                DimenUtil.dp2px(getContext(), 5), DimenUtil.dp2px(getContext(), 12));

        TextView label = new TextView(getContext());
        label.setSingleLine(true);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setTextColor(TEXT_COLOR);
        label.setText(text);
        tab.addView(label);

        TextView arrow = new TextView(getContext());
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        arrow.setTextColor(TEXT_COLOR);
        arrow.setText("▼");
        arrow.setPadding(DimenUtil.dp2px(getContext(), 4), 0, 0, 0);
        tab.addView(arrow);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(position);
            }
        });
        // Zero width with equal weight splits the row evenly among tabs, after the dividers take
        // their fixed 1 px.
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /**
     * 点标签：展开它的筛选视图，再点一次收起
     */
    private void switchMenu(int position) {
        // Tapping the open tab closes the menu instead of reselecting it.
        if (current_tab_position == position) {
            closeMenu();
            return;
        }
        // Popup children and tabs share an index, kept by the size check; one pass shows the
        // chosen popup, hides the rest and recolors every tab, so moving between open tabs needs
        // no close first.
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            popupMenuViews.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
            setTabSelected(i, i == position);
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        current_tab_position = position;
    }

    /**
     * 改变当前展开的标签的文字
     */
    public void setTabText(String text) {
        // Has no effect while closed, so it must be called before closeMenu resets the position.
        if (current_tab_position != -1) {
            getTabLabel(current_tab_position).setText(text);
        }
    }

    /**
     * 收起菜单
     */
    public void closeMenu() {
        // Calling it when already closed does nothing.
        if (current_tab_position != -1) {
            setTabSelected(current_tab_position, false);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            current_tab_position = -1;
        }
    }

    /**
     * 菜单是否展开
     */
    public boolean isShowing() {
        return current_tab_position != -1;
    }

    private void setTabSelected(int position, boolean selected) {
        // Tab i sits at child 2i because a divider follows each tab but the last.
        ViewGroup tab = (ViewGroup) tabMenuView.getChildAt(position * 2);
        int color = selected ? TEXT_SELECTED_COLOR : TEXT_COLOR;
        ((TextView) tab.getChildAt(0)).setTextColor(color);
        TextView arrow = (TextView) tab.getChildAt(1);
        arrow.setTextColor(color);
        arrow.setText(selected ? "▲" : "▼");
    }

    /**
     * 标签和分隔线交替排列，标签在偶数位置
     */
    private TextView getTabLabel(int position) {
        return (TextView) ((ViewGroup) tabMenuView.getChildAt(position * 2)).getChildAt(0);
    }
}
