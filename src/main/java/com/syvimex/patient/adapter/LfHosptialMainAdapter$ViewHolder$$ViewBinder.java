/*
 * Attaches the four views of a hospital row to LfHosptialMainAdapter.ViewHolder: the icon as an
 * ImageView, and the name, level and good-at texts as TextViews. Each view is found by id in
 * source and cast to its field type, and unbind clears all four so the holder drops the row's
 * views.
 */
package com.syvimex.patient.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvimex.patient.R;

public class LfHosptialMainAdapter$ViewHolder$$ViewBinder<T extends LfHosptialMainAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id throws at once with the quoted field name in the message, so the row layout
    // must contain all four ids.
    view = finder.findRequiredView(source, R.id.hot_hospital_icon, "field 'hotHospitalIcon'");
    target.hotHospitalIcon = finder.castView(view, R.id.hot_hospital_icon, "field 'hotHospitalIcon'");
    view = finder.findRequiredView(source, R.id.hot_hospital_name, "field 'hotHospitalName'");
    target.hotHospitalName = finder.castView(view, R.id.hot_hospital_name, "field 'hotHospitalName'");
    view = finder.findRequiredView(source, R.id.hot_hospital_level, "field 'hotHospitalLevel'");
    target.hotHospitalLevel = finder.castView(view, R.id.hot_hospital_level, "field 'hotHospitalLevel'");
    view = finder.findRequiredView(source, R.id.hot_hospital_goodat, "field 'hotHospitalGoodat'");
    target.hotHospitalGoodat = finder.castView(view, R.id.hot_hospital_goodat, "field 'hotHospitalGoodat'");
  }

  @Override public void unbind(T target) {
    target.hotHospitalIcon = null;
    target.hotHospitalName = null;
    target.hotHospitalLevel = null;
    target.hotHospitalGoodat = null;
  }
}
