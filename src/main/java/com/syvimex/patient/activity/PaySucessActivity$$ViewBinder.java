/*
 * Connects a PaySucessActivity to its layout: bind looks up four required views by id and stores
 * them in the activity's fields. Clicks on the order-check and home views are routed to the
 * activity's onClick(View), and unbind clears the same four fields. bind must run after the
 * activity's content view is set, because findRequiredView throws when an id is not in the layout.
 */
package com.syvimex.patient.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvimex.patient.R;

@SuppressWarnings("unchecked")
public class PaySucessActivity$$ViewBinder<T extends PaySucessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_type, "field 'payType'");
    target.payType = finder.castView(view, R.id.pay_type, "field 'payType'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.total_price, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.check_order, "field 'checkOrder' and method 'onClick'");
    target.checkOrder = finder.castView(view, R.id.check_order, "field 'checkOrder'");
    // The debouncing listener ignores clicks that come too soon after one it has just passed on,
    // so a quick double tap cannot launch the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_main, "field 'goMain' and method 'onClick'");
    target.goMain = finder.castView(view, R.id.go_main, "field 'goMain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.payType = null;
    target.totalPrice = null;
    target.checkOrder = null;
    target.goMain = null;
  }
}
