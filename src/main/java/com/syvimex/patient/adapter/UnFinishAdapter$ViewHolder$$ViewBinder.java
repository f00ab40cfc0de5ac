/*
 * Binds the twelve views of an UnFinishAdapter.ViewHolder from source by id, casting each to its
 * field's type, and sets all twelve back to null on unbind.
 */
package com.syvimex.patient.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvimex.patient.R;

public class UnFinishAdapter$ViewHolder$$ViewBinder<T extends UnFinishAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails if its id is absent from source, so a row layout lacking any of
   * these ids breaks binding as a whole; castView converts the found view to TextView or, for
   * oper_layout, LinearLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_num, "field 'orderNum'");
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
    view = finder.findRequiredView(source, R.id.back_pay, "field 'back_pay'");
    target.back_pay = finder.castView(view, R.id.back_pay, "field 'back_pay'");
    // oper_layout is the only LinearLayout here; UnFinishAdapter hides it when an order offers no
    // action.
    view = finder.findRequiredView(source, R.id.oper_layout, "field 'oper_layout'");
    target.oper_layout = finder.castView(view, R.id.oper_layout, "field 'oper_layout'");
  }

  /**
   * Nulling every field drops the holder's references to the row's views once binding ends.
   */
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
    target.back_pay = null;
    target.oper_layout = null;
  }
}
