/*
 * Binds the WebView with id aboutww_webview into the aboutwwWebview field of ServiceTermsActivity.
 * It clears that field again on unbind.
 */
package com.syvimex.patient.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.syvimex.patient.R;

public class ServiceTermsActivity$$ViewBinder<T extends ServiceTermsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when the layout has
    // no view with this id.
    view = finder.findRequiredView(source, R.id.aboutww_webview, "field 'aboutwwWebview'");
    target.aboutwwWebview = finder.castView(view, R.id.aboutww_webview, "field 'aboutwwWebview'");
  }

  @Override public void unbind(T target) {
    target.aboutwwWebview = null;
  }
}
