/*
 * Connects each view field of QuickAppointmentActivity to the view with the matching id inside
 * source, and sends clicks on seven of those views to the activity's single onClick method. Every
 * lookup is required, so bind must run after the layout holding these ids exists. ButterKnife's
 * finder throws when an id is missing or has the wrong type, and names the field from the quoted
 * description. unbind clears the same fields so the activity stops holding the views. It does not
 * remove the click listeners attached during bind.
 */
package com.syvimex.patient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvimex.patient.R;

/**
 * T may be the activity or a subclass, so one binder serves both. Each target field is assigned
 * directly, so it must be visible from this package.
 */
public class QuickAppointmentActivity$$ViewBinder<T extends QuickAppointmentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The one local view variable is reused for every lookup. findRequiredView fetches the raw View,
   * castView checks it against the field's declared type, and a listener is attached only after
   * the field is set. A failed cast therefore stops binding before that view gets a listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the exception message. The words "and method" mark
    // the ids that also get a click listener just below.
    view = finder.findRequiredView(source, R.id.appointment_hospital_layout, "field 'appointmentHospitalLayout' and method 'onClick'");
    target.appointmentHospitalLayout = finder.castView(view, R.id.appointment_hospital_layout, "field 'appointmentHospitalLayout'");
    // Each click-bound view gets its own debouncing listener, which passes the clicked view to
    // target.onClick; the view id there picks the action. ButterKnife's debouncing base class
    // drops a repeat click that arrives before the previous one is fully handled, so a quick
    // double tap does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // elsehospital (a LinearLayout) and elseHospital (an EditText) differ only in letter case.
    // Only their ids, elsehospital and else_hospital, keep them apart, so a rename must keep each
    // field paired with its own id.
    view = finder.findRequiredView(source, R.id.elsehospital, "field 'elsehospital'");
    target.elsehospital = finder.castView(view, R.id.elsehospital, "field 'elsehospital'");
    view = finder.findRequiredView(source, R.id.else_hospital, "field 'elseHospital'");
    target.elseHospital = finder.castView(view, R.id.else_hospital, "field 'elseHospital'");
    view = finder.findRequiredView(source, R.id.doctor_name, "field 'doctorName'");
    target.doctorName = finder.castView(view, R.id.doctor_name, "field 'doctorName'");
    view = finder.findRequiredView(source, R.id.appointment_deperment_layout, "field 'appointmentDepermentLayout' and method 'onClick'");
    target.appointmentDepermentLayout = finder.castView(view, R.id.appointment_deperment_layout, "field 'appointmentDepermentLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.patient_name, "field 'patientName'");
    target.patientName = finder.castView(view, R.id.patient_name, "field 'patientName'");
    view = finder.findRequiredView(source, R.id.patient_age, "field 'patientAge'");
    target.patientAge = finder.castView(view, R.id.patient_age, "field 'patientAge'");
    view = finder.findRequiredView(source, R.id.tip_text, "field 'tipText'");
    target.tipText = finder.castView(view, R.id.tip_text, "field 'tipText'");
    view = finder.findRequiredView(source, R.id.patient_gender, "field 'patientGender'");
    target.patientGender = finder.castView(view, R.id.patient_gender, "field 'patientGender'");
    view = finder.findRequiredView(source, R.id.gender_layout, "field 'genderLayout' and method 'onClick'");
    target.genderLayout = finder.castView(view, R.id.gender_layout, "field 'genderLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.patient_phone, "field 'patientPhone'");
    target.patientPhone = finder.castView(view, R.id.patient_phone, "field 'patientPhone'");
    view = finder.findRequiredView(source, R.id.begin_time, "field 'beginTime' and method 'onClick'");
    target.beginTime = finder.castView(view, R.id.begin_time, "field 'beginTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_apphosp, "field 'text_apphosp'");
    target.text_apphosp = finder.castView(view, R.id.text_apphosp, "field 'text_apphosp'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTime' and method 'onClick'");
    target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.disease_name, "field 'diseaseName'");
    target.diseaseName = finder.castView(view, R.id.disease_name, "field 'diseaseName'");
    view = finder.findRequiredView(source, R.id.disease_describe, "field 'diseaseDescribe'");
    target.diseaseDescribe = finder.castView(view, R.id.disease_describe, "field 'diseaseDescribe'");
    view = finder.findRequiredView(source, R.id.appointment_deperment, "field 'appointment_deperment'");
    target.appointment_deperment = finder.castView(view, R.id.appointment_deperment, "field 'appointment_deperment'");
    view = finder.findRequiredView(source, R.id.limit_text, "field 'limit_text'");
    target.limit_text = finder.castView(view, R.id.limit_text, "field 'limit_text'");
    view = finder.findRequiredView(source, R.id.disease_describeclick, "field 'disease_describeclick' and method 'onClick'");
    target.disease_describeclick = finder.castView(view, R.id.disease_describeclick, "field 'disease_describeclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'onClick'");
    target.submitButton = finder.castView(view, R.id.submit_button, "field 'submitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The twelve iamge fields and the four phone*Lines rows are looked up in numbered order. The
    // activity's initUpLoadList maps list positions to these fields by their number, so each id
    // must stay matched to its field name.
    view = finder.findRequiredView(source, R.id.iamge1, "field 'iamge1'");
    target.iamge1 = finder.castView(view, R.id.iamge1, "field 'iamge1'");
    view = finder.findRequiredView(source, R.id.iamge2, "field 'iamge2'");
    target.iamge2 = finder.castView(view, R.id.iamge2, "field 'iamge2'");
    view = finder.findRequiredView(source, R.id.iamge3, "field 'iamge3'");
    target.iamge3 = finder.castView(view, R.id.iamge3, "field 'iamge3'");
    view = finder.findRequiredView(source, R.id.phone_one_lines, "field 'phoneOneLines'");
    target.phoneOneLines = finder.castView(view, R.id.phone_one_lines, "field 'phoneOneLines'");
    view = finder.findRequiredView(source, R.id.iamge4, "field 'iamge4'");
    target.iamge4 = finder.castView(view, R.id.iamge4, "field 'iamge4'");
    view = finder.findRequiredView(source, R.id.iamge5, "field 'iamge5'");
    target.iamge5 = finder.castView(view, R.id.iamge5, "field 'iamge5'");
    view = finder.findRequiredView(source, R.id.iamge6, "field 'iamge6'");
    target.iamge6 = finder.castView(view, R.id.iamge6, "field 'iamge6'");
    view = finder.findRequiredView(source, R.id.phone_second_lines, "field 'phoneSecondLines'");
    target.phoneSecondLines = finder.castView(view, R.id.phone_second_lines, "field 'phoneSecondLines'");
    view = finder.findRequiredView(source, R.id.iamge7, "field 'iamge7'");
    target.iamge7 = finder.castView(view, R.id.iamge7, "field 'iamge7'");
    view = finder.findRequiredView(source, R.id.iamge8, "field 'iamge8'");
    target.iamge8 = finder.castView(view, R.id.iamge8, "field 'iamge8'");
    view = finder.findRequiredView(source, R.id.iamge9, "field 'iamge9'");
    target.iamge9 = finder.castView(view, R.id.iamge9, "field 'iamge9'");
    view = finder.findRequiredView(source, R.id.phone_three_lines, "field 'phoneThreeLines'");
    target.phoneThreeLines = finder.castView(view, R.id.phone_three_lines, "field 'phoneThreeLines'");
    view = finder.findRequiredView(source, R.id.iamge10, "field 'iamge10'");
    target.iamge10 = finder.castView(view, R.id.iamge10, "field 'iamge10'");
    view = finder.findRequiredView(source, R.id.iamge11, "field 'iamge11'");
    target.iamge11 = finder.castView(view, R.id.iamge11, "field 'iamge11'");
    view = finder.findRequiredView(source, R.id.iamge12, "field 'iamge12'");
    target.iamge12 = finder.castView(view, R.id.iamge12, "field 'iamge12'");
    view = finder.findRequiredView(source, R.id.phone_four_lines, "field 'phoneFourLines'");
    target.phoneFourLines = finder.castView(view, R.id.phone_four_lines, "field 'phoneFourLines'");
  }

  /**
   * Nulls every field that bind set, in the same order. After this call the activity must not use
   * these fields, and the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.appointmentHospitalLayout = null;
    target.elsehospital = null;
    target.elseHospital = null;
    target.doctorName = null;
    target.appointmentDepermentLayout = null;
    target.patientName = null;
    target.patientAge = null;
    target.tipText = null;
    target.patientGender = null;
    target.genderLayout = null;
    target.patientPhone = null;
    target.beginTime = null;
    target.text_apphosp = null;
    target.endTime = null;
    target.diseaseName = null;
    target.diseaseDescribe = null;
    target.appointment_deperment = null;
    target.limit_text = null;
    target.disease_describeclick = null;
    target.submitButton = null;
    target.iamge1 = null;
    target.iamge2 = null;
    target.iamge3 = null;
    target.phoneOneLines = null;
    target.iamge4 = null;
    target.iamge5 = null;
    target.iamge6 = null;
    target.phoneSecondLines = null;
    target.iamge7 = null;
    target.iamge8 = null;
    target.iamge9 = null;
    target.phoneThreeLines = null;
    target.iamge10 = null;
    target.iamge11 = null;
    target.iamge12 = null;
    target.phoneFourLines = null;
  }
}
