/*
 * Puts the hospital detail screen's views into the activity's fields by resource id, and routes
 * taps on the appointment button to the activity's onClick. unbind clears the same nine fields, so
 * the activity stops holding the views. The button's listener is not removed.
 */
package com.syvimex.patient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvimex.patient.R;

public class HospitalInfoActivity$$ViewBinder<T extends HospitalInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception if the id is not found in source. The quoted text
    // names the field in that error message.
    view = finder.findRequiredView(source, R.id.hospital_icon, "field 'hospitalIcon'");
    target.hospitalIcon = finder.castView(view, R.id.hospital_icon, "field 'hospitalIcon'");
    view = finder.findRequiredView(source, R.id.hosptial_name, "field 'hosptialName'");
    target.hosptialName = finder.castView(view, R.id.hosptial_name, "field 'hosptialName'");
    view = finder.findRequiredView(source, R.id.hosptial_level, "field 'hosptialLevel'");
    target.hosptialLevel = finder.castView(view, R.id.hosptial_level, "field 'hosptialLevel'");
    view = finder.findRequiredView(source, R.id.hosptial_goodat, "field 'hosptialGoodat'");
    target.hosptialGoodat = finder.castView(view, R.id.hosptial_goodat, "field 'hosptialGoodat'");
    view = finder.findRequiredView(source, R.id.hosptial_address, "field 'hosptialAddress'");
    target.hosptialAddress = finder.castView(view, R.id.hosptial_address, "field 'hosptialAddress'");
    view = finder.findRequiredView(source, R.id.hospital_introduce, "field 'hospitalIntroduce'");
    target.hospitalIntroduce = finder.castView(view, R.id.hospital_introduce, "field 'hospitalIntroduce'");
    // The description names both the field and the method, because this one view serves as the
    // appointmentHospital field and also triggers onClick.
    view = finder.findRequiredView(source, R.id.appointment_hospital, "field 'appointmentHospital' and method 'onClick'");
    target.appointmentHospital = finder.castView(view, R.id.appointment_hospital, "field 'appointmentHospital'");
    // Taps that come in quick succession are filtered by ButterKnife's debouncing listener, so a
    // double tap does not start the appointment screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.department_gridview, "field 'departmentGridview'");
    target.departmentGridview = finder.castView(view, R.id.department_gridview, "field 'departmentGridview'");
    view = finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.mScrollView, "field 'mScrollView'");
  }

  /**
   * Every field set in bind is set back to null here, in the same order.
   */
  @Override public void unbind(T target) {
    target.hospitalIcon = null;
    target.hosptialName = null;
    target.hosptialLevel = null;
    target.hosptialGoodat = null;
    target.hosptialAddress = null;
    target.hospitalIntroduce = null;
    target.appointmentHospital = null;
    target.departmentGridview = null;
    target.mScrollView = null;
  }
}
