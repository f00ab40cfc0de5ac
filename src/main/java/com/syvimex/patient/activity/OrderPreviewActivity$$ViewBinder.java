/*
 * Connects OrderPreviewActivity's fields to the views in its inflated layout and routes clicks
 * back to it. bind looks up each view by resource id through the Finder, casts it to the field's
 * type and stores it on the target. Six of the views (the morestatus and more rows, pay, cancel,
 * back_pay and click_layout) also get a listener that forwards to target.onClick, which tells them
 * apart by view id. bind must run after the layout is set, and unbind undoes all twenty field
 * assignments.
 */
package com.syvimex.patient.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvimex.patient.R;

public class OrderPreviewActivity$$ViewBinder<T extends OrderPreviewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the quoted field when the id is absent from
   * source, and castView throws the same way when the view is not of the field's type. So a layout
   * change that drops or retypes any of these views breaks the activity at bind time, not later
   * with a null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each listener is attached to the view just found, so a lookup and
    // its setOnClickListener must stay next to each other.
    View view;
    view = finder.findRequiredView(source, R.id.orderstatus_arrow, "field 'orderstatusArrow'");
    target.orderstatusArrow = (ImageView) finder.castView(view, R.id.orderstatus_arrow, "field 'orderstatusArrow'");
    view = finder.findRequiredView(source, R.id.previeworder_status, "field 'previeworderStatus'");
    target.previeworderStatus = (TextView) finder.castView(view, R.id.previeworder_status, "field 'previeworderStatus'");
    view = finder.findRequiredView(source, R.id.previeworder_time, "field 'previeworderTime'");
    target.previeworderTime = (TextView) finder.castView(view, R.id.previeworder_time, "field 'previeworderTime'");
    view = finder.findRequiredView(source, R.id.previeworder_desc, "field 'previeworderDesc'");
    target.previeworderDesc = (TextView) finder.castView(view, R.id.previeworder_desc, "field 'previeworderDesc'");
    view = finder.findRequiredView(source, R.id.previeworder_morestatus, "field 'previeworderMorestatus' and method 'onClick'");
    target.previeworderMorestatus = (RelativeLayout) finder.castView(view, R.id.previeworder_morestatus, "field 'previeworderMorestatus'");
    // DebouncingOnClickListener drops a click that arrives before its previous click has been
    // reset, so a quick double tap does not, for example, start PaymentActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the listener can capture it; the clicked view is passed on so onClick
        // can switch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.previeworder_num, "field 'previeworderNum'");
    target.previeworderNum = (TextView) finder.castView(view, R.id.previeworder_num, "field 'previeworderNum'");
    view = finder.findRequiredView(source, R.id.previeworder_createtime, "field 'previeworderCreatetime'");
    target.previeworderCreatetime = (TextView) finder.castView(view, R.id.previeworder_createtime, "field 'previeworderCreatetime'");
    view = finder.findRequiredView(source, R.id.previeworder_doctorname, "field 'previeworderDoctorname'");
    target.previeworderDoctorname = (TextView) finder.castView(view, R.id.previeworder_doctorname, "field 'previeworderDoctorname'");
    view = finder.findRequiredView(source, R.id.previeworder_appointmenttime, "field 'previeworderAppointmenttime'");
    target.previeworderAppointmenttime = (TextView) finder.castView(view, R.id.previeworder_appointmenttime, "field 'previeworderAppointmenttime'");
    view = finder.findRequiredView(source, R.id.previeworder_hospitalname, "field 'previeworderHospitalname'");
    target.previeworderHospitalname = (TextView) finder.castView(view, R.id.previeworder_hospitalname, "field 'previeworderHospitalname'");
    view = finder.findRequiredView(source, R.id.previeworder_sickname, "field 'previeworderSickname'");
    target.previeworderSickname = (TextView) finder.castView(view, R.id.previeworder_sickname, "field 'previeworderSickname'");
    // Both this row and click_layout forward to onClick, which opens the same order-info screen
    // for either id.
    view = finder.findRequiredView(source, R.id.previeworder_more, "field 'previeworderMore' and method 'onClick'");
    target.previeworderMore = (RelativeLayout) finder.castView(view, R.id.previeworder_more, "field 'previeworderMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.previeworder_price, "field 'previeworderPrice'");
    target.previeworderPrice = (TextView) finder.castView(view, R.id.previeworder_price, "field 'previeworderPrice'");
    // The activity sets the visibility of this button and the next two later, from server flags;
    // the binder only attaches the handler.
    view = finder.findRequiredView(source, R.id.previewto_pay, "field 'previewtoPay' and method 'onClick'");
    target.previewtoPay = (TextView) finder.castView(view, R.id.previewto_pay, "field 'previewtoPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.previewto_cancel, "field 'previewtoCancel' and method 'onClick'");
    target.previewtoCancel = (TextView) finder.castView(view, R.id.previewto_cancel, "field 'previewtoCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_pay, "field 'back_pay' and method 'onClick'");
    target.back_pay = (TextView) finder.castView(view, R.id.back_pay, "field 'back_pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refundReason, "field 'refundReason'");
    target.refundReason = (TextView) finder.castView(view, R.id.refundReason, "field 'refundReason'");
    view = finder.findRequiredView(source, R.id.oper_layout, "field 'oper_layout'");
    target.oper_layout = (LinearLayout) finder.castView(view, R.id.oper_layout, "field 'oper_layout'");
    view = finder.findRequiredView(source, R.id.refund_layout, "field 'refund_layout'");
    target.refund_layout = (LinearLayout) finder.castView(view, R.id.refund_layout, "field 'refund_layout'");
    // click_layout is the last bound view; adding a view means adding its lookup here and its null
    // assignment in unbind.
    view = finder.findRequiredView(source, R.id.click_layout, "field 'click_layout' and method 'onClick'");
    target.click_layout = (LinearLayout) finder.castView(view, R.id.click_layout, "field 'click_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field bound above so the target keeps no references to views after unbinding;
   * listeners set on the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.orderstatusArrow = null;
    target.previeworderStatus = null;
    target.previeworderTime = null;
    target.previeworderDesc = null;
    target.previeworderMorestatus = null;
    target.previeworderNum = null;
    target.previeworderCreatetime = null;
    target.previeworderDoctorname = null;
    target.previeworderAppointmenttime = null;
    target.previeworderHospitalname = null;
    target.previeworderSickname = null;
    target.previeworderMore = null;
    target.previeworderPrice = null;
    target.previewtoPay = null;
    target.previewtoCancel = null;
    target.back_pay = null;
    target.refundReason = null;
    target.oper_layout = null;
    target.refund_layout = null;
    target.click_layout = null;
  }
}
