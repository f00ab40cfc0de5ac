/*
 * Binds the department ListView that SelectDepartmentActivity requires; binding fails if the
 * layout lacks the id, and unbind clears the field. No click listener is set here, since the
 * activity adds its own item listener.
 */
package com.syvimex.patient.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.syvimex.patient.R;

public class SelectDepartmentActivity$$ViewBinder<T extends SelectDepartmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_department_listview, "field 'selectDepartmentListview'");
    target.selectDepartmentListview = finder.castView(view, R.id.select_department_listview, "field 'selectDepartmentListview'");
  }

  @Override public void unbind(T target) {
    target.selectDepartmentListview = null;
  }
}
