/*
 * Attaches a PaymentActivity to its layout. bind fetches six required views, casts each to its
 * field's declared type and stores it. It also wires a click on the submit view to the activity's
 * no-argument onClick(), which checks the radio buttons itself. unbind nulls the same six fields,
 * so the activity no longer references the views after teardown.
 */
package com.syvimex.patient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvimex.patient.R;

@SuppressWarnings("unchecked")
public class PaymentActivity$$ViewBinder<T extends PaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if an id is missing from the layout; the quoted description names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.pay_ordernum, "field 'payOrdernum'");
    target.payOrdernum = finder.castView(view, R.id.pay_ordernum, "field 'payOrdernum'");
    view = finder.findRequiredView(source, R.id.pay_price, "field 'payPrice'");
    target.payPrice = finder.castView(view, R.id.pay_price, "field 'payPrice'");
    view = finder.findRequiredView(source, R.id.weixin_radio, "field 'weixinRadio'");
    target.weixinRadio = finder.castView(view, R.id.weixin_radio, "field 'weixinRadio'");
    view = finder.findRequiredView(source, R.id.zhifubao_radio, "field 'zhifubaoRadio'");
    target.zhifubaoRadio = finder.castView(view, R.id.zhifubao_radio, "field 'zhifubaoRadio'");
    view = finder.findRequiredView(source, R.id.pay_radiogroup, "field 'payRadiogroup'");
    target.payRadiogroup = finder.castView(view, R.id.pay_radiogroup, "field 'payRadiogroup'");
    view = finder.findRequiredView(source, R.id.submit_pay, "field 'submitPay' and method 'onClick'");
    target.submitPay = finder.castView(view, R.id.submit_pay, "field 'submitPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The clicked view is dropped here because the target method takes no parameters.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The fields cleared here must match those set in bind; a new binding needs a matching line in
    // both places.
    target.payOrdernum = null;
    target.payPrice = null;
    target.weixinRadio = null;
    target.zhifubaoRadio = null;
    target.payRadiogroup = null;
    target.submitPay = null;
  }
}
