/*
 * Shows R.layout.fragment_unfinishorder with the base title bar hidden, binding through
 * ButterKnife when the view is created and unbinding when it is destroyed; no fields or handlers
 * are bound.
 */
package com.syvimex.patient.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.syvimex.patient.BaseFragment;
import com.syvimex.patient.R;

public class MySurgeryrFragment extends BaseFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setBaseContentView(R.layout.fragment_unfinishorder);
        ButterKnife.bind(this, view);
        setTitleLayoutVisible(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
