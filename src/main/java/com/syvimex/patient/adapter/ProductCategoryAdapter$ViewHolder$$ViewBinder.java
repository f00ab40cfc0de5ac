/*
 * Finds the text view of one category row inside the source and stores it in categoryText, failing
 * when the id is absent; unbind sets that field back to null.
 */
package com.syvimex.patient.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvimex.patient.R;

public class ProductCategoryAdapter$ViewHolder$$ViewBinder<T extends ProductCategoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_text, "field 'categoryText'");
    target.categoryText = finder.castView(view, R.id.category_text, "field 'categoryText'");
  }

  @Override public void unbind(T target) {
    target.categoryText = null;
  }
}
