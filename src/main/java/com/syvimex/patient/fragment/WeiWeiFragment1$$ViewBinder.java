/*
 * Fills the fourteen view fields of a WeiWeiFragment1 from a root view and attaches click
 * handling, then clears those fields again. bind looks up each view by resource id, casts it to
 * the field's type and stores it on the target; the first seven views also get a click listener
 * that forwards to target.onClick, so one method on the fragment handles all seven. unbind must
 * run after bind and nulls every field set there, so the fragment drops its view references once
 * its view is gone.
 */
package com.syvimex.patient.fragment;

import android.view.View;

import com.syvimex.patient.R;

/**
 * Implements ButterKnife's ViewBinder contract, so ButterKnife.bind and ButterKnife.unbind on the
 * fragment are routed to these two methods.
 */
public class WeiWeiFragment1$$ViewBinder<T extends com.syvimex.patient.fragment.WeiWeiFragment1> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent from source; the
    // quoted text only goes into that error message to name the field and method that needed it.
    view = finder.findRequiredView(source, R.id.appointment, "field 'appointment' and method 'onClick'");
    // castView converts the found View to the declared type of the field, here LinearLayout, and
    // fails with the given description if the layout holds a different widget under that id.
    target.appointment = finder.castView(view, R.id.appointment, "field 'appointment'");
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread has
    // run, so a fast double tap reaches onClick once and starts one screen, not two.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lookfor_hospital, "field 'lookforHospital' and method 'onClick'");
    target.lookforHospital = finder.castView(view, R.id.lookfor_hospital, "field 'lookforHospital'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lookfor_doctor, "field 'lookforDoctor' and method 'onClick'");
    target.lookforDoctor = finder.castView(view, R.id.lookfor_doctor, "field 'lookforDoctor'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.physicianvisits, "field 'physicianvisits' and method 'onClick'");
    target.physicianvisits = finder.castView(view, R.id.physicianvisits, "field 'physicianvisits'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.call_appointment, "field 'callAppointment' and method 'onClick'");
    target.callAppointment = finder.castView(view, R.id.call_appointment, "field 'callAppointment'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hot_hospital, "field 'hotHospital' and method 'onClick'");
    target.hotHospital = finder.castView(view, R.id.hot_hospital, "field 'hotHospital'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.powerful_doctor, "field 'powerfulDoctor' and method 'onClick'");
    target.powerfulDoctor = finder.castView(view, R.id.powerful_doctor, "field 'powerfulDoctor'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // From here on the views are bound as fields only; no click listener is attached, because
    // onClick's annotation lists just the first seven ids.
    view = finder.findRequiredView(source, R.id.adv_layout, "field 'adv_layout'");
    target.adv_layout = finder.castView(view, R.id.adv_layout, "field 'adv_layout'");
    view = finder.findRequiredView(source, R.id.hot_hospital_iamge, "field 'hot_hospital_iamge'");
    target.hot_hospital_iamge = finder.castView(view, R.id.hot_hospital_iamge, "field 'hot_hospital_iamge'");
    view = finder.findRequiredView(source, R.id.hot_doctor_iamge, "field 'hot_doctor_iamge'");
    target.hot_doctor_iamge = finder.castView(view, R.id.hot_doctor_iamge, "field 'hot_doctor_iamge'");
    view = finder.findRequiredView(source, R.id.pullscrollview, "field 'pullscrollview'");
    target.pullscrollview = finder.castView(view, R.id.pullscrollview, "field 'pullscrollview'");
    view = finder.findRequiredView(source, R.id.main_refresh_view, "field 'mainRefreshView'");
    target.mainRefreshView = finder.castView(view, R.id.main_refresh_view, "field 'mainRefreshView'");
    view = finder.findRequiredView(source, R.id.hothospital_listview, "field 'hothospitalListview'");
    target.hothospitalListview = finder.castView(view, R.id.hothospital_listview, "field 'hothospitalListview'");
    view = finder.findRequiredView(source, R.id.hotdoctor_listview, "field 'hotdoctorListview'");
    target.hotdoctorListview = finder.castView(view, R.id.hotdoctor_listview, "field 'hotdoctorListview'");
  }

  /**
   * Only the fragment's references are cleared; the click listeners set in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.appointment = null;
    target.lookforHospital = null;
    target.lookforDoctor = null;
    target.physicianvisits = null;
    target.callAppointment = null;
    target.hotHospital = null;
    target.powerfulDoctor = null;
    target.adv_layout = null;
    target.hot_hospital_iamge = null;
    target.hot_doctor_iamge = null;
    target.pullscrollview = null;
    target.mainRefreshView = null;
    target.hothospitalListview = null;
    target.hotdoctorListview = null;
  }
}
