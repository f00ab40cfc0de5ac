/*
 * Connects a PersonSettingActivity to its layout. bind looks up seven required views by id and
 * stores each in the matching field. Five of them (the clear-cache, rating, about, change-phone
 * and exit views) also get a debouncing click listener that passes the view to the activity's
 * onClick(View). The cache-size label and the phone number view are bound as fields only. unbind
 * nulls all seven fields, and bind has to run after the content view exists or the required
 * lookups fail.
 */
package com.syvimex.patient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvimex.patient.R;

@SuppressWarnings("unchecked")
public class PersonSettingActivity$$ViewBinder<T extends PersonSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.garbage, "field 'garbage'");
    target.garbage = finder.castView(view, R.id.garbage, "field 'garbage'");
    // The same view reference is stored in the field and given the listener, so the listener sits
    // on exactly the view the field holds.
    view = finder.findRequiredView(source, R.id.setting_clear_layout, "field 'settingClearLayout' and method 'onClick'");
    target.settingClearLayout = finder.castView(view, R.id.setting_clear_layout, "field 'settingClearLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Passing the clicked view on lets the activity's single onClick choose its action by id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_pj_layout, "field 'settingPjLayout' and method 'onClick'");
    target.settingPjLayout = finder.castView(view, R.id.setting_pj_layout, "field 'settingPjLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_aboutww_layout, "field 'settingAboutwwLayout' and method 'onClick'");
    target.settingAboutwwLayout = finder.castView(view, R.id.setting_aboutww_layout, "field 'settingAboutwwLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_num, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phone_num, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.setting_changephone_layout, "field 'settingChangephoneLayout' and method 'onClick'");
    target.settingChangephoneLayout = finder.castView(view, R.id.setting_changephone_layout, "field 'settingChangephoneLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.exit_button, "field 'exitButton' and method 'onClick'");
    target.exitButton = finder.castView(view, R.id.exit_button, "field 'exitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The listeners stay on the views and keep a reference to the
   * target until the views themselves are released.
   */
  @Override
  public void unbind(T target) {
    target.garbage = null;
    target.settingClearLayout = null;
    target.settingPjLayout = null;
    target.settingAboutwwLayout = null;
    target.phoneNum = null;
    target.settingChangephoneLayout = null;
    target.exitButton = null;
  }
}
