/*
 * Generated ButterKnife binder that finds the hospital list view and the pull-to-refresh container
 * in the inflated layout, casts them into the target's package-private fields, and clears both on
 * unbind. findRequiredView fails, quoting the field description, if the layout lacks either id.
 */
package com.syvimex.patient.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.syvimex.patient.R;

public class LookforHospitalContentView$$ViewBinder<T extends com.syvimex.patient.widget.LookforHospitalContentView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.allhospital_listview, "field 'allhospitalListview'");
        target.allhospitalListview = finder.castView(view, R.id.allhospital_listview, "field 'allhospitalListview'");
        view = finder.findRequiredView(source, R.id.hospital_refresh_view, "field 'hospitalRefreshView'");
        target.hospitalRefreshView = finder.castView(view, R.id.hospital_refresh_view, "field 'hospitalRefreshView'");
    }

    @Override public void unbind(T target) {
        target.allhospitalListview = null;
        target.hospitalRefreshView = null;
    }
}
