/*
 * Generated ButterKnife binder for UpdateProgressLayout. It finds each required view by id, casts
 * it into the matching field of the target, and attaches click listeners to the three buttons that
 * call the target's onClick. unbind nulls the same eight fields. findRequiredView fails, quoting
 * the field description, if the inflated layout lacks an id.
 */
package com.syvimex.patient.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvimex.patient.R;

public class UpdateProgressLayout$$ViewBinder<T extends com.syvimex.patient.widget.UpdateProgressLayout> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.numberbar1, "field 'numberbar1'");
        target.numberbar1 = finder.castView(view, R.id.numberbar1, "field 'numberbar1'");
        view = finder.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
        target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'progressLayout'");
        view = finder.findRequiredView(source, R.id.update_content, "field 'updateContent'");
        target.updateContent = finder.castView(view, R.id.update_content, "field 'updateContent'");
        view = finder.findRequiredView(source, R.id.cancel_now, "field 'cancelNow' and method 'onClick'");
        target.cancelNow = finder.castView(view, R.id.cancel_now, "field 'cancelNow'");
        // Debounced listener forwarding to onClick, which tells the buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.goto_now, "field 'gotoNow' and method 'onClick'");
        target.gotoNow = finder.castView(view, R.id.goto_now, "field 'gotoNow'");
        // Same forwarding for the update-now button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.update_layout, "field 'updateLayout'");
        target.updateLayout = finder.castView(view, R.id.update_layout, "field 'updateLayout'");
        view = finder.findRequiredView(source, R.id.houtai, "field 'houtai' and method 'onClick'");
        target.houtai = finder.castView(view, R.id.houtai, "field 'houtai'");
        // Same forwarding for the background button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.center_view, "field 'centerView'");
        // Assigned without a cast because the field is declared as a plain View.
        target.centerView = view;
    }

    /**
     * Clearing the fields drops the target's references to its views; the listeners set in bind
     * stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.numberbar1 = null;
        target.progressLayout = null;
        target.updateContent = null;
        target.cancelNow = null;
        target.gotoNow = null;
        target.updateLayout = null;
        target.houtai = null;
        target.centerView = null;
    }
}
