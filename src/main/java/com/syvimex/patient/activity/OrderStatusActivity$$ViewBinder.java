/*
 * Binds OrderStatusActivity's list view by id into its field and clears that field again on
 * unbind; a missing or mistyped view makes binding fail with the quoted description.
 */
package com.syvimex.patient.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.syvimex.patient.R;

public class OrderStatusActivity$$ViewBinder<T extends OrderStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.orderstatus_listview, "field 'orderstatusListview'");
    target.orderstatusListview = (ListView) finder.castView(view, R.id.orderstatus_listview, "field 'orderstatusListview'");
  }

  @Override public void unbind(T target) {
    target.orderstatusListview = null;
  }
}
