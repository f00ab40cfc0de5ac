/*
 * Wires the five views of MyDoctorFragment's layout to its fields and clears them again. Each
 * findRequiredView call looks an ID up in source, and castView casts the result to the field's
 * type. The quoted text names the field in the error thrown when the view is absent. unbind nulls
 * the same five fields.
 */
package com.syvimex.patient.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.syvimex.patient.R;

public class MyDoctorFragment$$ViewBinder<T extends MyDoctorFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.one_radio, "field 'oneRadio'");
    target.oneRadio = finder.castView(view, R.id.one_radio, "field 'oneRadio'");
    view = finder.findRequiredView(source, R.id.two_radio, "field 'twoRadio'");
    target.twoRadio = finder.castView(view, R.id.two_radio, "field 'twoRadio'");
    view = finder.findRequiredView(source, R.id.myorder_radiogroup, "field 'myorderRadiogroup'");
    target.myorderRadiogroup = finder.castView(view, R.id.myorder_radiogroup, "field 'myorderRadiogroup'");
    view = finder.findRequiredView(source, R.id.three_radio, "field 'threeRadio'");
    target.threeRadio = finder.castView(view, R.id.three_radio, "field 'threeRadio'");
    view = finder.findRequiredView(source, R.id.alldoctor_listview, "field 'alldoctorListview'");
    target.alldoctorListview = finder.castView(view, R.id.alldoctor_listview, "field 'alldoctorListview'");
  }

  /**
   * Nulling these lets MyDoctorFragment's reply callbacks find a null radio button and drop
   * replies that arrive after the view is gone.
   */
  @Override public void unbind(T target) {
    target.oneRadio = null;
    target.twoRadio = null;
    target.myorderRadiogroup = null;
    target.threeRadio = null;
    target.alldoctorListview = null;
  }
}
