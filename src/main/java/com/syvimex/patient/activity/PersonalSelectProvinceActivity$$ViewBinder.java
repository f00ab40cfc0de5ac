/*
 * Finds the province list view of the province picker by id in the source and stores it in the
 * target activity's field. Unbind clears that field again.
 */
package com.syvimex.patient.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.syvimex.patient.R;

public class PersonalSelectProvinceActivity$$ViewBinder<T extends com.syvimex.patient.activity.PersonalSelectProvinceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This throws, with the quoted field text, if the id is not found, so a layout without this
    // list fails at bind time instead of later.
    view = finder.findRequiredView(source, R.id.person_selectprovince_listview, "field 'person_selectprovince_listview'");
    target.person_selectprovince_listview = finder.castView(view, R.id.person_selectprovince_listview, "field 'person_selectprovince_listview'");
  }

  @Override public void unbind(T target) {
    target.person_selectprovince_listview = null;
  }
}
