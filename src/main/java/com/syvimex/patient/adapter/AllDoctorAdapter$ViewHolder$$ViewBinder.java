/*
 * Connects the seven widgets of an AllDoctorAdapter.ViewHolder to the views in a doctor row. bind
 * finds each id in the row and casts the view into the matching field: one icon ImageView and six
 * TextViews. unbind sets every field back to null, so the holder no longer points at the row's
 * views.
 */
package com.syvimex.patient.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvimex.patient.R;

public class AllDoctorAdapter$ViewHolder$$ViewBinder<T extends AllDoctorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. A missing id or a view of the wrong type stops binding with an
    // error naming the quoted field, so the row layout must hold all seven ids.
    view = finder.findRequiredView(source, R.id.doctor_icon, "field 'doctorIcon'");
    target.doctorIcon = finder.castView(view, R.id.doctor_icon, "field 'doctorIcon'");
    view = finder.findRequiredView(source, R.id.doctor_name, "field 'doctorName'");
    target.doctorName = finder.castView(view, R.id.doctor_name, "field 'doctorName'");
    view = finder.findRequiredView(source, R.id.professional, "field 'professional'");
    target.professional = finder.castView(view, R.id.professional, "field 'professional'");
    view = finder.findRequiredView(source, R.id.doctor_position, "field 'doctorPosition'");
    target.doctorPosition = finder.castView(view, R.id.doctor_position, "field 'doctorPosition'");
    view = finder.findRequiredView(source, R.id.department, "field 'department'");
    target.department = finder.castView(view, R.id.department, "field 'department'");
    view = finder.findRequiredView(source, R.id.doctor_hospital, "field 'doctorHospital'");
    target.doctorHospital = finder.castView(view, R.id.doctor_hospital, "field 'doctorHospital'");
    view = finder.findRequiredView(source, R.id.goodat, "field 'goodat'");
    target.goodat = finder.castView(view, R.id.goodat, "field 'goodat'");
  }

  @Override public void unbind(T target) {
    target.doctorIcon = null;
    target.doctorName = null;
    target.professional = null;
    target.doctorPosition = null;
    target.department = null;
    target.doctorHospital = null;
    target.goodat = null;
  }
}
