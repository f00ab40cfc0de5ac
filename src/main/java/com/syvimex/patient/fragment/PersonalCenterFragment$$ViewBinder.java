/*
 * Wires seven views of PersonalCenterFragment's layout to its fields and routes clicks on six of
 * them to the fragment's single onClick method. Each view is found and cast by ID. The same view
 * variable then gets a DebouncingOnClickListener before it is reused for the next lookup, so each
 * listener lands on the view just bound. shopSetphonetext is bound as a field only and gets no
 * listener.
 */
package com.syvimex.patient.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvimex.patient.R;

public class PersonalCenterFragment$$ViewBinder<T extends PersonalCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.persion_icon, "field 'persionIcon' and method 'onClick'");
    target.persionIcon = finder.castView(view, R.id.persion_icon, "field 'persionIcon'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so one double tap
    // cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.persion_name, "field 'persionName' and method 'onClick'");
    target.persionName = finder.castView(view, R.id.persion_name, "field 'persionName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.person_center, "field 'personCenter' and method 'onClick'");
    target.personCenter = finder.castView(view, R.id.person_center, "field 'personCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myorder, "field 'myorder' and method 'onClick'");
    target.myorder = finder.castView(view, R.id.myorder, "field 'myorder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_setphonetext, "field 'shopSetphonetext'");
    target.shopSetphonetext = finder.castView(view, R.id.shop_setphonetext, "field 'shopSetphonetext'");
    // A click here opens the call confirmation dialog in onClick.
    view = finder.findRequiredView(source, R.id.phone_layout, "field 'phoneLayout' and method 'onClick'");
    target.phoneLayout = finder.castView(view, R.id.phone_layout, "field 'phoneLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_layout, "field 'settingLayout' and method 'onClick'");
    target.settingLayout = finder.castView(view, R.id.setting_layout, "field 'settingLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay on the views and keep a reference to target
   * until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.persionIcon = null;
    target.persionName = null;
    target.personCenter = null;
    target.myorder = null;
    target.shopSetphonetext = null;
    target.phoneLayout = null;
    target.settingLayout = null;
  }
}
