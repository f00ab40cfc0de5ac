/*
 * Binds a DepartmentAdapter.ViewHolder to its row: bind finds the category_text view in source,
 * casts it and stores it in categoryText, and unbind sets that field back to null so the holder no
 * longer holds the row's view.
 */
package com.syvimex.patient.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvimex.patient.R;

public class DepartmentAdapter$ViewHolder$$ViewBinder<T extends DepartmentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_text, "field 'categoryText'");
    target.categoryText = finder.castView(view, R.id.category_text, "field 'categoryText'");
  }

  @Override public void unbind(T target) {
    target.categoryText = null;
  }
}
