/*
 * Finds the single image view of an order-info grid cell inside the source and stores it in
 * orderinfo_image, failing when the id is absent; unbind sets that field back to null.
 */
package com.syvimex.patient.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.syvimex.patient.R;

public class OrderinfoGridviewAdapter$ViewHolder$$ViewBinder<T extends OrderinfoGridviewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.orderinfo_image, "field 'orderinfo_image'");
    target.orderinfo_image = finder.castView(view, R.id.orderinfo_image, "field 'orderinfo_image'");
  }

  @Override public void unbind(T target) {
    target.orderinfo_image = null;
  }
}
