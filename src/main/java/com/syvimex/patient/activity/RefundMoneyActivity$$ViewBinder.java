/*
 * Binds RefundMoneyActivity's four view fields and sends clicks on the submit button to its
 * no-argument onClick. Every id is required, so binding fails if the layout lacks any of them.
 * unbind clears all four fields.
 */
package com.syvimex.patient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvimex.patient.R;

public class RefundMoneyActivity$$ViewBinder<T extends RefundMoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refund_describe, "field 'refundDescribe'");
    target.refundDescribe = finder.castView(view, R.id.refund_describe, "field 'refundDescribe'");
    view = finder.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'onClick'");
    target.submitButton = finder.castView(view, R.id.submit_button, "field 'submitButton'");
    // The debouncing listener drops repeat taps that arrive together, cutting down duplicate
    // refund submissions from one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    // garbage and limit_text are display-only: the activity sets their text, and they get no
    // listener.
    view = finder.findRequiredView(source, R.id.garbage, "field 'garbage'");
    target.garbage = finder.castView(view, R.id.garbage, "field 'garbage'");
    view = finder.findRequiredView(source, R.id.limit_text, "field 'limit_text'");
    target.limit_text = finder.castView(view, R.id.limit_text, "field 'limit_text'");
  }

  @Override public void unbind(T target) {
    target.refundDescribe = null;
    target.submitButton = null;
    target.garbage = null;
    target.limit_text = null;
  }
}
