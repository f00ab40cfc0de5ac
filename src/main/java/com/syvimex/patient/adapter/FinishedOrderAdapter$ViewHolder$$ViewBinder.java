/*
 * Connects the ten views of a finished-order row to the matching fields of
 * FinishedOrderAdapter.ViewHolder, and later releases them. bind runs the same two steps for each
 * field in turn: it finds the view by id in source, then casts it to the field's declared type and
 * stores it. unbind sets every field back to null so the holder stops referencing the row's views.
 */
package com.syvimex.patient.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvimex.patient.R;

public class FinishedOrderAdapter$ViewHolder$$ViewBinder<T extends FinishedOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from the
    // inflated layout. A layout missing any of these ids therefore breaks binding at the first
    // missing one, rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.order_num, "field 'orderNum'");
    // castView throws if the found view is not of the field's type, for example if order_num were
    // an ImageView in the layout.
    target.orderNum = finder.castView(view, R.id.order_num, "field 'orderNum'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'");
    target.orderStatus = finder.castView(view, R.id.order_status, "field 'orderStatus'");
    view = finder.findRequiredView(source, R.id.order_name, "field 'orderName'");
    target.orderName = finder.castView(view, R.id.order_name, "field 'orderName'");
    view = finder.findRequiredView(source, R.id.sick_name, "field 'sickName'");
    target.sickName = finder.castView(view, R.id.sick_name, "field 'sickName'");
    view = finder.findRequiredView(source, R.id.order_doctor, "field 'orderDoctor'");
    target.orderDoctor = finder.castView(view, R.id.order_doctor, "field 'orderDoctor'");
    view = finder.findRequiredView(source, R.id.order_department, "field 'orderDepartment'");
    target.orderDepartment = finder.castView(view, R.id.order_department, "field 'orderDepartment'");
    view = finder.findRequiredView(source, R.id.order_hospital, "field 'orderHospital'");
    target.orderHospital = finder.castView(view, R.id.order_hospital, "field 'orderHospital'");
    view = finder.findRequiredView(source, R.id.order_price, "field 'orderPrice'");
    target.orderPrice = finder.castView(view, R.id.order_price, "field 'orderPrice'");
    view = finder.findRequiredView(source, R.id.to_pay, "field 'toPay'");
    target.toPay = finder.castView(view, R.id.to_pay, "field 'toPay'");
    view = finder.findRequiredView(source, R.id.to_cancel, "field 'toCancel'");
    target.toCancel = finder.castView(view, R.id.to_cancel, "field 'toCancel'");
  }

  @Override public void unbind(T target) {
    target.orderNum = null;
    target.orderStatus = null;
    target.orderName = null;
    target.sickName = null;
    target.orderDoctor = null;
    target.orderDepartment = null;
    target.orderHospital = null;
    target.orderPrice = null;
    target.toPay = null;
    target.toCancel = null;
  }
}
