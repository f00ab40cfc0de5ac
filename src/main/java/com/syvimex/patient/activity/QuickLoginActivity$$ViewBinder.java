/*
 * Binds QuickLoginActivity's five view fields from its layout and sends clicks on three of them to
 * the single onClick(View) handler, which tells them apart by view id. bind must run before the
 * activity touches any of these fields. unbind sets all five to null, so the activity no longer
 * holds the views.
 */
package com.syvimex.patient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvimex.patient.R;

public class QuickLoginActivity$$ViewBinder<T extends QuickLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so a
    // layout without getSmsCodeBtnText cannot bind silently.
    view = finder.findRequiredView(source, R.id.getSmsCodeBtnText, "field 'getSmsCodeBtnText' and method 'onClick'");
    target.getSmsCodeBtnText = finder.castView(view, R.id.getSmsCodeBtnText, "field 'getSmsCodeBtnText'");
    // The debouncing listener drops rapid repeat taps, so one burst of taps reaches onClick at
    // most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // phoneNumberEdit and smsCode get no listener here; their text is only read when onClick runs.
    view = finder.findRequiredView(source, R.id.phoneNumberEdit, "field 'phoneNumberEdit'");
    target.phoneNumberEdit = finder.castView(view, R.id.phoneNumberEdit, "field 'phoneNumberEdit'");
    view = finder.findRequiredView(source, R.id.sms_code, "field 'smsCode'");
    target.smsCode = finder.castView(view, R.id.sms_code, "field 'smsCode'");
    view = finder.findRequiredView(source, R.id.clause, "field 'clause' and method 'onClick'");
    target.clause = finder.castView(view, R.id.clause, "field 'clause'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quick_login, "field 'quickLogin' and method 'onClick'");
    target.quickLogin = finder.castView(view, R.id.quick_login, "field 'quickLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.getSmsCodeBtnText = null;
    target.phoneNumberEdit = null;
    target.smsCode = null;
    target.clause = null;
    target.quickLogin = null;
  }
}
