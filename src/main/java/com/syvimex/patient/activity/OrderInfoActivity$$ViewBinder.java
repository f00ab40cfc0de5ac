/*
 * Binds the order-detail screen's views into an OrderInfoActivity instance by resource id, then
 * releases them again. bind looks up each view in source through the Butter Knife Finder, casts it
 * to the type of the matching field, and stores it on the target. unbind sets those same fields
 * back to null. bind must run before the activity reads any of these fields, and they stay null
 * after unbind.
 */
package com.syvimex.patient.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvimex.patient.R;

public class OrderInfoActivity$$ViewBinder<T extends OrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so Butter Knife fails the bind when source has no view with that id.
   * The quoted field name is the text Butter Knife uses in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every field is filled in two steps: findRequiredView locates the view by id, and castView
    // converts it to the field's declared type.
    view = finder.findRequiredView(source, R.id.orderinfo_hospitalname, "field 'orderinfoHospitalname'");
    target.orderinfoHospitalname = finder.castView(view, R.id.orderinfo_hospitalname, "field 'orderinfoHospitalname'");
    view = finder.findRequiredView(source, R.id.orderinfo_doctorname, "field 'orderinfoDoctorname'");
    target.orderinfoDoctorname = finder.castView(view, R.id.orderinfo_doctorname, "field 'orderinfoDoctorname'");
    view = finder.findRequiredView(source, R.id.orderinfo_departmentname, "field 'orderinfoDepartmentname'");
    target.orderinfoDepartmentname = finder.castView(view, R.id.orderinfo_departmentname, "field 'orderinfoDepartmentname'");
    view = finder.findRequiredView(source, R.id.orderinfo_sickername, "field 'orderinfoSickername'");
    target.orderinfoSickername = finder.castView(view, R.id.orderinfo_sickername, "field 'orderinfoSickername'");
    view = finder.findRequiredView(source, R.id.orderinfo_sickage, "field 'orderinfoSickage'");
    target.orderinfoSickage = finder.castView(view, R.id.orderinfo_sickage, "field 'orderinfoSickage'");
    view = finder.findRequiredView(source, R.id.orderinfo_sickgender, "field 'orderinfoSickgender'");
    target.orderinfoSickgender = finder.castView(view, R.id.orderinfo_sickgender, "field 'orderinfoSickgender'");
    view = finder.findRequiredView(source, R.id.orderinfo_sickphone, "field 'orderinfoSickphone'");
    target.orderinfoSickphone = finder.castView(view, R.id.orderinfo_sickphone, "field 'orderinfoSickphone'");
    view = finder.findRequiredView(source, R.id.orderinfo_departmenttime, "field 'orderinfoDepartmenttime'");
    target.orderinfoDepartmenttime = finder.castView(view, R.id.orderinfo_departmenttime, "field 'orderinfoDepartmenttime'");
    view = finder.findRequiredView(source, R.id.orderinfo_sickname, "field 'orderinfoSickname'");
    target.orderinfoSickname = finder.castView(view, R.id.orderinfo_sickname, "field 'orderinfoSickname'");
    view = finder.findRequiredView(source, R.id.orderinfo_sickdesc, "field 'orderinfoSickdesc'");
    target.orderinfoSickdesc = finder.castView(view, R.id.orderinfo_sickdesc, "field 'orderinfoSickdesc'");
    // The target field's type makes castView return a GridView here rather than a TextView. A
    // layout whose view with this id is not a GridView fails the cast during bind.
    view = finder.findRequiredView(source, R.id.orderinfo_sickgridview, "field 'orderinfoSickgridview'");
    target.orderinfoSickgridview = finder.castView(view, R.id.orderinfo_sickgridview, "field 'orderinfoSickgridview'");
  }

  /**
   * Nulls the same eleven fields that bind sets, so the target no longer holds references to views
   * from the bound layout.
   */
  @Override public void unbind(T target) {
    target.orderinfoHospitalname = null;
    target.orderinfoDoctorname = null;
    target.orderinfoDepartmentname = null;
    target.orderinfoSickername = null;
    target.orderinfoSickage = null;
    target.orderinfoSickgender = null;
    target.orderinfoSickphone = null;
    target.orderinfoDepartmenttime = null;
    target.orderinfoSickname = null;
    target.orderinfoSickdesc = null;
    target.orderinfoSickgridview = null;
  }
}
