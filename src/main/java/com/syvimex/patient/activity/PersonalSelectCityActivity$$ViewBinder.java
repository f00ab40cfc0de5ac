/*
 * Finds the city list view of the city picker by id in the source and stores it in the target
 * activity's field. Unbind clears that field again.
 */
package com.syvimex.patient.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.syvimex.patient.R;

public class PersonalSelectCityActivity$$ViewBinder<T extends com.syvimex.patient.activity.PersonalSelectCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This throws, using the quoted text, if the id is missing, so a layout without this list
    // fails at bind time.
    view = finder.findRequiredView(source, R.id.person_selectcity_listview, "field 'personSelectcityListview'");
    target.personSelectcityListview = finder.castView(view, R.id.person_selectcity_listview, "field 'personSelectcityListview'");
  }

  @Override public void unbind(T target) {
    target.personSelectcityListview = null;
  }
}
