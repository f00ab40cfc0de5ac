/*
 * Binds MainActivity's three tab buttons and their radio group from the layout into the activity's
 * fields, and clears those fields again on unbind.
 */
package com.syvimex.patient.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.syvimex.patient.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails if its id is missing from source, and the quoted field name goes
   * into that failure message. castView converts the found view to the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.one_radio, "field 'oneRadio'");
    target.oneRadio = finder.castView(view, R.id.one_radio, "field 'oneRadio'");
    view = finder.findRequiredView(source, R.id.two_radio, "field 'twoRadio'");
    target.twoRadio = finder.castView(view, R.id.two_radio, "field 'twoRadio'");
    view = finder.findRequiredView(source, R.id.three_radio, "field 'threeRadio'");
    target.threeRadio = finder.castView(view, R.id.three_radio, "field 'threeRadio'");
    view = finder.findRequiredView(source, R.id.main_radiogroup, "field 'mainRadiogroup'");
    target.mainRadiogroup = finder.castView(view, R.id.main_radiogroup, "field 'mainRadiogroup'");
  }

  /**
   * Nulls every bound field so the activity stops holding the views.
   */
  @Override public void unbind(T target) {
    target.oneRadio = null;
    target.twoRadio = null;
    target.threeRadio = null;
    target.mainRadiogroup = null;
  }
}
