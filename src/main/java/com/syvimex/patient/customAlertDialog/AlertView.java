/*
 * Builds a modal overlay inside the activity's content view. A full-screen root holds a container
 * that is centered for Alert and anchored to the bottom for ActionSheet, and the container holds
 * either generated buttons or a caller's view. The button constructor joins the destructive and
 * other labels into one list, so each button's index is also its reported position, while cancel
 * reports -1. show attaches the root with enter animations, and dismiss removes it at once. A
 * button press dismisses the overlay before calling the listener.
 */
package com.syvimex.patient.customAlertDialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvimex.patient.R;
import com.syvimex.patient.utils.DimenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 盖在当前页面 android.R.id.content 上的对话框：Alert 居中，ActionSheet 靠底。
 * 点击位置：取消为 -1，destructive 从 0 开始，others 接在 destructive 后面。
 */
public class AlertView {

	public enum Style {
		ActionSheet,
		Alert
	}

	/**
	 * Kept apart from the list positions, which start at 0.
	 */
	private static final int CANCELPOSITION = -1;

	private static final int COLOR_CANCEL = Color.parseColor("#666666");
	private static final int COLOR_DESTRUCTIVE = Color.parseColor("#E64340");
	private static final int COLOR_OTHER = Color.parseColor("#2A8CE5");
	private static final int COLOR_DIVIDER = Color.parseColor("#DDDDDD");

	private Context context;
	private OnItemClickListener onItemClickListener;
	private ViewGroup decorView;
	private ViewGroup rootView;
	private ViewGroup contentContainer;
	private int gravity;
	/**
	 * Off by default, so taps on the dimmed area are absorbed but do nothing until
	 * setCancelable(true) is called.
	 */
	private boolean cancelable = false;

	public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
			Context context, Style style, OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		initRoot(context, style);
		List<String> items = new ArrayList<String>();
		if (destructive != null) {
			items.addAll(Arrays.asList(destructive));
		}
		// destructiveCount marks where the other items begin. With destructive {"Delete"} and
		// others {"Copy","Share"}, the positions are Delete 0, Copy 1 and Share 2, and only Delete
		// gets the destructive color.
		int destructiveCount = items.size();
		if (others != null) {
			items.addAll(Arrays.asList(others));
		}
		if (style == Style.Alert) {
			initAlert(title, msg, cancel, items, destructiveCount);
		} else {
			initActionSheet(title, msg, cancel, items, destructiveCount);
		}
	}

	/**
	 * 显示自定义的内容（时间选择、更新提示等），按钮由内容自己处理
	 */
	public AlertView(Context context, View customView, Style style) {
		// No item listener is involved here, so apart from a cancelable overlay tap the custom
		// view must close the dialog itself.
		initRoot(context, style);
		contentContainer.addView(customView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private void initRoot(Context context, Style style) {
		this.context = context;
		// The context must be an Activity or this cast fails. The overlay is attached to the
		// activity's android.R.id.content view.
		decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
		// Inflated against the content view so it gets the right layout params, but not attached.
		// show attaches it.
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.alertview_root, decorView, false);
		contentContainer = (ViewGroup) rootView.findViewById(R.id.alertview_container);
		// The alertview_root layout must give the container FrameLayout params, because its
		// gravity and margins are set through them.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
		if (style == Style.Alert) {
			gravity = Gravity.CENTER;
			params.leftMargin = DimenUtil.dp2px(context, 40);
			params.rightMargin = DimenUtil.dp2px(context, 40);
		} else {
			gravity = Gravity.BOTTOM;
			params.leftMargin = DimenUtil.dp2px(context, 10);
			params.rightMargin = DimenUtil.dp2px(context, 10);
			params.bottomMargin = DimenUtil.dp2px(context, 10);
		}
		params.gravity = gravity;
		contentContainer.setLayoutParams(params);
		// 点遮罩：可取消时关闭，否则只拦住点击
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (cancelable) {
					dismiss();
				}
			}
		});
	}

	private void initAlert(String title, String msg, String cancel, List<String> items, int destructiveCount) {
		View view = LayoutInflater.from(context).inflate(R.layout.alertview_alert, contentContainer, false);
		setHeaderText((TextView) view.findViewById(R.id.alert_title), title);
		setHeaderText((TextView) view.findViewById(R.id.alert_msg), msg);
		LinearLayout buttons = (LinearLayout) view.findViewById(R.id.alert_buttons);
		// count includes cancel. One item plus cancel makes 2 and stays horizontal, while two
		// items plus cancel make 3 and switch to vertical.
		int count = items.size() + (cancel != null ? 1 : 0);
		// 两个以内横排（取消在左），多了竖排（取消在最后）
		boolean horizontal = count <= 2;
		buttons.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		List<TextView> buttonViews = new ArrayList<TextView>();
		if (cancel != null && horizontal) {
			buttonViews.add(createButton(cancel, CANCELPOSITION, COLOR_CANCEL));
		}
		for (int i = 0; i < items.size(); i++) {
			buttonViews.add(createButton(items.get(i), i, i < destructiveCount ? COLOR_DESTRUCTIVE : COLOR_OTHER));
		}
		if (cancel != null && !horizontal) {
			buttonViews.add(createButton(cancel, CANCELPOSITION, COLOR_CANCEL));
		}
		// A divider goes before every button except the first, so n buttons get n-1 dividers.
		for (int i = 0; i < buttonViews.size(); i++) {
			if (i > 0) {
				addDivider(buttons, horizontal);
			}
			// In a row each button has width 0 and weight 1, so the buttons share the width
			// evenly. In a column each button fills the width.
			LinearLayout.LayoutParams lp = horizontal
					? new LinearLayout.LayoutParams(0, DimenUtil.dp2px(context, 48), 1)
					: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(context, 48));
			buttons.addView(buttonViews.get(i), lp);
		}
		contentContainer.addView(view);
	}

	private void initActionSheet(String title, String msg, String cancel, List<String> items, int destructiveCount) {
		View view = LayoutInflater.from(context).inflate(R.layout.alertview_actionsheet, contentContainer, false);
		setHeaderText((TextView) view.findViewById(R.id.alert_title), title);
		setHeaderText((TextView) view.findViewById(R.id.alert_msg), msg);
		// A header exists when either the title or the message is non-null. An empty string still
		// counts as a header.
		boolean hasHeader = title != null || msg != null;
		view.findViewById(R.id.alert_header).setVisibility(hasHeader ? View.VISIBLE : View.GONE);
		LinearLayout buttons = (LinearLayout) view.findViewById(R.id.alert_buttons);
		for (int i = 0; i < items.size(); i++) {
			// With a header, the first button also gets a divider that separates it from the
			// header.
			if (i > 0 || hasHeader) {
				addDivider(buttons, false);
			}
			buttons.addView(createButton(items.get(i), i, i < destructiveCount ? COLOR_DESTRUCTIVE : COLOR_OTHER),
					new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(context, 50)));
		}
		// Cancel uses its own view from the layout instead of joining the button list, and it is
		// hidden when cancel is null.
		TextView cancelView = (TextView) view.findViewById(R.id.alert_cancel);
		if (cancel != null) {
			cancelView.setText(cancel);
			cancelView.setOnClickListener(new ItemClick(CANCELPOSITION));
		} else {
			cancelView.setVisibility(View.GONE);
		}
		contentContainer.addView(view);
	}

	private void setHeaderText(TextView textView, String text) {
		// null hides the view, while an empty string keeps it visible with no text.
		if (text == null) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setText(text);
		}
	}

	private TextView createButton(String text, int position, int color) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setTextColor(color);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		button.setGravity(Gravity.CENTER);
		button.setClickable(true);
		button.setOnClickListener(new ItemClick(position));
		return button;
	}

	private void addDivider(LinearLayout parent, boolean vertical) {
		View divider = new View(context);
		divider.setBackgroundColor(COLOR_DIVIDER);
		parent.addView(divider, vertical
				? new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT)
				: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
	}

	/**
	 * 按钮点击：先关闭，再把位置交给调用方
	 */
	private class ItemClick implements View.OnClickListener {
		private final int position;

		ItemClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			// dismiss removes the root without waiting for an animation, so the listener can show
			// another AlertView right away.
			dismiss();
			if (onItemClickListener != null) {
				onItemClickListener.onItemClick(AlertView.this, position);
			}
		}
	}

	public void show() {
		// A root that already has a parent is showing, so a second call to show does nothing.
		if (rootView.getParent() != null) {
			return;
		}
		decorView.addView(rootView);
		// The enter animation is chosen from the container's gravity. A result of -1 skips both
		// animations.
		int animRes = AlertAnimateUtil.getAnimationResource(gravity, true);
		if (animRes != -1) {
			Animation in = AnimationUtils.loadAnimation(context, animRes);
			contentContainer.startAnimation(in);
			// The dim layer fades in over the same duration as the container's enter animation.
			rootView.startAnimation(fade(0f, 1f, in.getDuration()));
		}
	}

	public boolean isShowing() {
		return rootView.getParent() != null;
	}

	/**
	 * 立即从页面移除（不等退出动画，关闭后马上可以再弹下一个）
	 */
	public void dismiss() {
		if (!isShowing()) {
			return;
		}
		// Clearing the animations first stops any enter animation that is still running when the
		// root is removed.
		rootView.clearAnimation();
		contentContainer.clearAnimation();
		decorView.removeView(rootView);
	}

	private Animation fade(float from, float to, long duration) {
		AlphaAnimation alpha = new AlphaAnimation(from, to);
		alpha.setDuration(duration);
		return alpha;
	}

	/**
	 * Returns this so it can be chained, as in new AlertView(...).setCancelable(true).show().
	 */
	public AlertView setCancelable(boolean isCancelable) {
		this.cancelable = isCancelable;
		return this;
	}
}
