/*
 * ButterKnife binder that finds the finished_listview view in the source and casts it into the
 * fragment's field; findRequiredView fails with the quoted field text if the id is absent.
 */
package com.syvimex.patient.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.syvimex.patient.R;

public class FinishedOrderFragment$$ViewBinder<T extends FinishedOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.finished_listview, "field 'finished_listview'");
    target.finished_listview = finder.castView(view, R.id.finished_listview, "field 'finished_listview'");
  }

  @Override public void unbind(T target) {
    // Nulling the field lets the fragment tell that its view is gone once unbound.
    target.finished_listview = null;
  }
}
