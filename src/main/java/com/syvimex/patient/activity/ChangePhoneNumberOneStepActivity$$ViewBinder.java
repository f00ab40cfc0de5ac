/*
 * Wires ChangePhoneNumberOneStepActivity's views for ButterKnife. bind finds the phone label and
 * the change button by id, casts them into the activity's fields, and gives the button a
 * debouncing listener that calls the target's no-argument onClick. unbind nulls both fields.
 */
package com.syvimex.patient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvimex.patient.R;

public class ChangePhoneNumberOneStepActivity$$ViewBinder<T extends ChangePhoneNumberOneStepActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_phone_num, "field 'userPhoneNum'");
    target.userPhoneNum = finder.castView(view, R.id.user_phone_num, "field 'userPhoneNum'");
    view = finder.findRequiredView(source, R.id.change_button_one, "field 'changeButtonOne' and method 'onClick'");
    target.changeButtonOne = finder.castView(view, R.id.change_button_one, "field 'changeButtonOne'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // starts the second step once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.userPhoneNum = null;
    target.changeButtonOne = null;
  }
}
