/*
 * Finds the nine views of one order-status row inside the given source and stores them in the
 * matching fields of an OrderStatusAdapter.ViewHolder; unbind clears them again. bind must run
 * before any holder field is read. Each lookup goes through findRequiredView, which fails when the
 * id is absent instead of leaving the field null. The quoted field name is only the text used in
 * that failure message.
 */
package com.syvimex.patient.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvimex.patient.R;

public class OrderStatusAdapter$ViewHolder$$ViewBinder<T extends OrderStatusAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.status_icon, "field 'statusIcon'");
    target.statusIcon = finder.castView(view, R.id.status_icon, "field 'statusIcon'");
    view = finder.findRequiredView(source, R.id.above_line, "field 'aboveLine'");
    // aboveLine and belowLine are plain Views, so they are stored as found with no cast; every
    // other field goes through castView to its declared type.
    target.aboveLine = view;
    view = finder.findRequiredView(source, R.id.below_line, "field 'belowLine'");
    target.belowLine = view;
    view = finder.findRequiredView(source, R.id.status_text, "field 'statusText'");
    target.statusText = finder.castView(view, R.id.status_text, "field 'statusText'");
    view = finder.findRequiredView(source, R.id.status_time, "field 'statusTime'");
    target.statusTime = finder.castView(view, R.id.status_time, "field 'statusTime'");
    view = finder.findRequiredView(source, R.id.status_desc, "field 'statusDesc'");
    target.statusDesc = finder.castView(view, R.id.status_desc, "field 'statusDesc'");
    view = finder.findRequiredView(source, R.id.reason, "field 'reason'");
    target.reason = finder.castView(view, R.id.reason, "field 'reason'");
    view = finder.findRequiredView(source, R.id.refundReason, "field 'refundReason'");
    target.refundReason = finder.castView(view, R.id.refundReason, "field 'refundReason'");
    view = finder.findRequiredView(source, R.id.refund_layout, "field 'refund_layout'");
    target.refund_layout = finder.castView(view, R.id.refund_layout, "field 'refund_layout'");
  }

  /**
   * Sets to null each field that bind filled, so the holder keeps no reference to the row's views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.statusIcon = null;
    target.aboveLine = null;
    target.belowLine = null;
    target.statusText = null;
    target.statusTime = null;
    target.statusDesc = null;
    target.reason = null;
    target.refundReason = null;
    target.refund_layout = null;
  }
}
