/*
 * Connects a WeiWeiFragment to its layout. bind looks up fifteen views by resource id in the given
 * source, casts each one to its field's type and stores it on the target. It also gives seven of
 * those views a debounced click handler that forwards to the target's onClick. unbind clears the
 * same fifteen fields, so the fragment holds no views once its view is torn down. bind must run
 * before any fragment code reads those fields, and code that runs after unbind must expect them to
 * be null.
 */
package com.syvimex.patient.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvimex.patient.InfiniteViewPager.CirclePageIndicator;
import com.syvimex.patient.InfiniteViewPager.InfiniteViewPager;
import com.syvimex.patient.R;
import com.syvimex.patient.pulltorefresh.PullToRefreshScrollView;

public class WeiWeiFragment$$ViewBinder<T extends com.syvimex.patient.fragment.WeiWeiFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object that finder searches; with ButterKnife.bind(this, view) it is the
   * fragment's root view. The text argument names the field and the method, and is used only in
   * the message of the exception thrown when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null, so a layout without this id stops binding
    // here and every later field stays unset.
    view = finder.findRequiredView(source, R.id.advPager, "field 'advPager'");
    target.advPager = finder.castView(view, R.id.advPager, "field 'advPager'");
    view = finder.findRequiredView(source, R.id.advPagerIndicator, "field 'advPagerIndicator'");
    target.advPagerIndicator = finder.castView(view, R.id.advPagerIndicator, "field 'advPagerIndicator'");
    view = finder.findRequiredView(source, R.id.appointment, "field 'appointment' and method 'onClick'");
    target.appointment = finder.castView(view, R.id.appointment, "field 'appointment'");
    // DebouncingOnClickListener drops a second tap that arrives before the main thread has handled
    // the first, so a quick double tap opens one screen, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Each of the seven handlers calls the same onClick, which tells the views apart by id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lookfor_hospital, "field 'lookforHospital' and method 'onClick'");
    target.lookforHospital = finder.castView(view, R.id.lookfor_hospital, "field 'lookforHospital'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lookfor_doctor, "field 'lookforDoctor' and method 'onClick'");
    target.lookforDoctor = finder.castView(view, R.id.lookfor_doctor, "field 'lookforDoctor'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.physicianvisits, "field 'physicianvisits' and method 'onClick'");
    target.physicianvisits = finder.castView(view, R.id.physicianvisits, "field 'physicianvisits'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.call_appointment, "field 'callAppointment' and method 'onClick'");
    target.callAppointment = finder.castView(view, R.id.call_appointment, "field 'callAppointment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hot_hospital, "field 'hotHospital' and method 'onClick'");
    target.hotHospital = finder.castView(view, R.id.hot_hospital, "field 'hotHospital'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.powerful_doctor, "field 'powerfulDoctor' and method 'onClick'");
    target.powerfulDoctor = finder.castView(view, R.id.powerful_doctor, "field 'powerfulDoctor'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The last six views get no click handler; the fragment only resizes them, fills them or
    // listens to them in other ways.
    view = finder.findRequiredView(source, R.id.adv_layout, "field 'adv_layout'");
    target.adv_layout = finder.castView(view, R.id.adv_layout, "field 'adv_layout'");
    view = finder.findRequiredView(source, R.id.hot_hospital_iamge, "field 'hot_hospital_iamge'");
    target.hot_hospital_iamge = finder.castView(view, R.id.hot_hospital_iamge, "field 'hot_hospital_iamge'");
    view = finder.findRequiredView(source, R.id.hot_doctor_iamge, "field 'hot_doctor_iamge'");
    target.hot_doctor_iamge = finder.castView(view, R.id.hot_doctor_iamge, "field 'hot_doctor_iamge'");
    view = finder.findRequiredView(source, R.id.hothospital_listview, "field 'hothospitalListview'");
    target.hothospitalListview = finder.castView(view, R.id.hothospital_listview, "field 'hothospitalListview'");
    view = finder.findRequiredView(source, R.id.hotdoctor_listview, "field 'hotdoctorListview'");
    target.hotdoctorListview = finder.castView(view, R.id.hotdoctor_listview, "field 'hotdoctorListview'");
    view = finder.findRequiredView(source, R.id.mPullRefreshScrollView, "field 'mPullRefreshScrollView'");
    target.mPullRefreshScrollView = finder.castView(view, R.id.mPullRefreshScrollView, "field 'mPullRefreshScrollView'");
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views and are released with the
   * view hierarchy. After this, any fragment code that touches these fields must check them for
   * null, as the network callbacks do.
   */
  @Override public void unbind(T target) {
    target.advPager = null;
    target.advPagerIndicator = null;
    target.appointment = null;
    target.lookforHospital = null;
    target.lookforDoctor = null;
    target.physicianvisits = null;
    target.callAppointment = null;
    target.hotHospital = null;
    target.powerfulDoctor = null;
    target.adv_layout = null;
    target.hot_hospital_iamge = null;
    target.hot_doctor_iamge = null;
    target.hothospitalListview = null;
    target.hotdoctorListview = null;
    target.mPullRefreshScrollView = null;
  }
}
