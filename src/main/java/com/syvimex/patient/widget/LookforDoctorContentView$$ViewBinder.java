/*
 * Binds the two views of LookforDoctorContentView by id when ButterKnife.bind runs, and clears
 * them again on unbind. bind looks up the pull-to-refresh layout and its pullable list in the
 * inflated layout and stores them in the target's package-visible fields.
 */
package com.syvimex.patient.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.syvimex.patient.R;
import com.syvimex.patient.pullview.PullToRefreshLayout;
import com.syvimex.patient.pullview.PullableListView;

public class LookforDoctorContentView$$ViewBinder<T extends com.syvimex.patient.widget.LookforDoctorContentView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field if the id is missing from the layout,
    // and castView then casts the view to the field's type.
    view = (View) finder.findRequiredView(source, R.id.alldoctor_listview, "field 'alldoctorListview'");
    target.alldoctorListview = (PullableListView) finder.castView(view, R.id.alldoctor_listview, "field 'alldoctorListview'");
    view = (View) finder.findRequiredView(source, R.id.doctor_refresh_view, "field 'doctorRefreshView'");
    target.doctorRefreshView = (PullToRefreshLayout) finder.castView(view, R.id.doctor_refresh_view, "field 'doctorRefreshView'");
  }

  @Override public void unbind(T target) {
    // Both references are set to null, so the target must not touch either view after unbind.
    target.alldoctorListview = null;
    target.doctorRefreshView = null;
  }
}
