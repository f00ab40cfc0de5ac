/*
 * Finds the two radio buttons and the radio group of the order screen by id in the given source
 * and stores them in the target activity's fields. Unbind sets those same fields back to null.
 */
package com.syvimex.patient.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.syvimex.patient.R;

public class PersonalOrderActivity$$ViewBinder<T extends com.syvimex.patient.activity.PersonalOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is not in the source, and the quoted field text goes into
   * that error. A layout without one of these views therefore fails here and not at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.one_radio, "field 'oneRadio'");
    target.oneRadio = finder.castView(view, R.id.one_radio, "field 'oneRadio'");
    view = finder.findRequiredView(source, R.id.two_radio, "field 'twoRadio'");
    target.twoRadio = finder.castView(view, R.id.two_radio, "field 'twoRadio'");
    view = finder.findRequiredView(source, R.id.myorder_radiogroup, "field 'myorderRadiogroup'");
    target.myorderRadiogroup = finder.castView(view, R.id.myorder_radiogroup, "field 'myorderRadiogroup'");
  }

  @Override public void unbind(T target) {
    target.oneRadio = null;
    target.twoRadio = null;
    target.myorderRadiogroup = null;
  }
}
