/*
 * Wires a HospitalInfoDepartmentAdapter.ViewHolder to its row. bind finds textView1 and rl_layout
 * in source, fails with the quoted field name if either id is missing, and casts each view to its
 * field type. unbind nulls both fields.
 */
package com.syvimex.patient.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvimex.patient.R;

public class HospitalInfoDepartmentAdapter$ViewHolder$$ViewBinder<T extends HospitalInfoDepartmentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView1, "field 'textView1'");
    target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'rlLayout'");
    target.rlLayout = finder.castView(view, R.id.rl_layout, "field 'rlLayout'");
  }

  @Override public void unbind(T target) {
    target.textView1 = null;
    target.rlLayout = null;
  }
}
