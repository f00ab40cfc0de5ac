/*
 * Binds the hospital list view of AppointmentHospitalThirdStepActivity for ButterKnife: bind finds
 * the required view by id, casts it and stores it in the activity's field, and unbind sets that
 * field back to null.
 */
package com.syvimex.patient.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.syvimex.patient.R;

public class AppointmentHospitalThirdStepActivity$$ViewBinder<T extends AppointmentHospitalThirdStepActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.appointment_hospital_thirdsteplistview, "field 'appointmentHospitalThirdsteplistview'");
    target.appointmentHospitalThirdsteplistview = finder.castView(view, R.id.appointment_hospital_thirdsteplistview, "field 'appointmentHospitalThirdsteplistview'");
  }

  @Override public void unbind(T target) {
    target.appointmentHospitalThirdsteplistview = null;
  }
}
