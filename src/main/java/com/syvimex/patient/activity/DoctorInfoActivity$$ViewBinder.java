/*
 * Connects a DoctorInfoActivity to its inflated views. bind looks up each view by resource id
 * through the Finder and casts it into the matching target field. For the appointment, diagnosis
 * and attention buttons it also installs a debouncing click listener that forwards to
 * target.onClick. unbind clears the same eleven fields, so the target no longer holds references
 * to the views.
 */
package com.syvimex.patient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvimex.patient.R;

public class DoctorInfoActivity$$ViewBinder<T extends DoctorInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent from source. The
    // quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.doctor_icon, "field 'doctorIcon'");
    // castView converts the found view to the field's declared type and reuses the same
    // description if the cast fails.
    target.doctorIcon = finder.castView(view, R.id.doctor_icon, "field 'doctorIcon'");
    view = finder.findRequiredView(source, R.id.jobtitle, "field 'jobtitle'");
    target.jobtitle = finder.castView(view, R.id.jobtitle, "field 'jobtitle'");
    view = finder.findRequiredView(source, R.id.doctor_name, "field 'doctorName'");
    target.doctorName = finder.castView(view, R.id.doctor_name, "field 'doctorName'");
    view = finder.findRequiredView(source, R.id.professor, "field 'professor'");
    target.professor = finder.castView(view, R.id.professor, "field 'professor'");
    // The description names both the field and onClick because this one view supplies both.
    view = finder.findRequiredView(source, R.id.appointment, "field 'appointment' and method 'onClick'");
    target.appointment = finder.castView(view, R.id.appointment, "field 'appointment'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // All three buttons share the one onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.diagnosis, "field 'diagnosis' and method 'onClick'");
    target.diagnosis = finder.castView(view, R.id.diagnosis, "field 'diagnosis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.attention, "field 'attention' and method 'onClick'");
    target.attention = finder.castView(view, R.id.attention, "field 'attention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.belongto_hosptial, "field 'belongtoHosptial'");
    target.belongtoHosptial = finder.castView(view, R.id.belongto_hosptial, "field 'belongtoHosptial'");
    view = finder.findRequiredView(source, R.id.goodat_what, "field 'goodatWhat'");
    target.goodatWhat = finder.castView(view, R.id.goodat_what, "field 'goodatWhat'");
    view = finder.findRequiredView(source, R.id.recommendedreason, "field 'recommendedreason'");
    target.recommendedreason = finder.castView(view, R.id.recommendedreason, "field 'recommendedreason'");
    view = finder.findRequiredView(source, R.id.practiceexperience, "field 'practiceexperience'");
    target.practiceexperience = finder.castView(view, R.id.practiceexperience, "field 'practiceexperience'");
  }

  @Override public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views
    // themselves.
    target.doctorIcon = null;
    target.jobtitle = null;
    target.doctorName = null;
    target.professor = null;
    target.appointment = null;
    target.diagnosis = null;
    target.attention = null;
    target.belongtoHosptial = null;
    target.goodatWhat = null;
    target.recommendedreason = null;
    target.practiceexperience = null;
  }
}
