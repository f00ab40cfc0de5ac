/*
 * Looks up the required list view by id in the given source, casts it and stores it in the
 * fragment's field.
 */
package com.syvimex.patient.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.syvimex.patient.R;

public class UnFinishOrderFragment$$ViewBinder<T extends UnFinishOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.unfinish_listview, "field 'unfinish_listview'");
    target.unfinish_listview = finder.castView(view, R.id.unfinish_listview, "field 'unfinish_listview'");
  }

  @Override public void unbind(T target) {
    // Clearing the field lets the fragment drop its reference to the old view.
    target.unfinish_listview = null;
  }
}
