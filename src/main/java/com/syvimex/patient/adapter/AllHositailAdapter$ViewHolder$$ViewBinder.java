/*
 * Fills and clears the categoryText field of an AllHositailAdapter.ViewHolder. bind finds the
 * category_text view in the row and casts it into the field, and unbind sets the field to null.
 */
package com.syvimex.patient.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvimex.patient.R;

public class AllHositailAdapter$ViewHolder$$ViewBinder<T extends AllHositailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_text, "field 'categoryText'");
    target.categoryText = finder.castView(view, R.id.category_text, "field 'categoryText'");
  }

  @Override public void unbind(T target) {
    target.categoryText = null;
  }
}
