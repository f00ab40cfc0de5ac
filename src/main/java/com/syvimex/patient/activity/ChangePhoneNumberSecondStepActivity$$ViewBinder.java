/*
 * Connects ChangePhoneNumberSecondStepActivity's views for ButterKnife. bind looks up five
 * required views by id and stores each in its field. The code button and the submit button each
 * get their own debouncing listener, but both call the same onClick(View) handler, which tells
 * them apart by the clicked view's id. unbind sets all five fields to null.
 */
package com.syvimex.patient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvimex.patient.R;

public class ChangePhoneNumberSecondStepActivity$$ViewBinder<T extends ChangePhoneNumberSecondStepActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.current_phonenum, "field 'currentPhonenum'");
    target.currentPhonenum = finder.castView(view, R.id.current_phonenum, "field 'currentPhonenum'");
    // The text view getSmsCodeBtnText serves as the button that requests an SMS code, so it gets a
    // click listener just as the submit button does.
    view = finder.findRequiredView(source, R.id.getSmsCodeBtnText, "field 'getSmsCodeBtnText' and method 'onClick'");
    target.getSmsCodeBtnText = finder.castView(view, R.id.getSmsCodeBtnText, "field 'getSmsCodeBtnText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.new_phonenumber, "field 'newPhonenumber'");
    target.newPhonenumber = finder.castView(view, R.id.new_phonenumber, "field 'newPhonenumber'");
    view = finder.findRequiredView(source, R.id.sms_code, "field 'smsCode'");
    target.smsCode = finder.castView(view, R.id.sms_code, "field 'smsCode'");
    view = finder.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'onClick'");
    target.submitButton = finder.castView(view, R.id.submit_button, "field 'submitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.currentPhonenum = null;
    target.getSmsCodeBtnText = null;
    target.newPhonenumber = null;
    target.smsCode = null;
    target.submitButton = null;
  }
}
