/*
 * Fragment counterpart of BaseActivity. onCreateView inflates the same activity_base frame and
 * keeps its title bar, loading view and content container, and setBaseContentView fills that
 * container with a subclass layout. Unlike the activity version, it neither registers with
 * TMApplication nor wires a back action or the right-hand title text.
 */
package com.syvimex.patient;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvimex.patient.utils.LoadingLayout;

/**
 * Fragment基类：与BaseActivity相同的标题栏、内容区和加载状态
 */
public class BaseFragment extends Fragment {

    public Activity mActivity;
    public Gson gson = new Gson();

    public RelativeLayout titleLayout;
    public TextView title;
    public LoadingLayout loading_layout;
    private FrameLayout base_content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mActivity and base_content are set only here, so setBaseContentView can be used only
        // after super.onCreateView has returned.
        mActivity = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_base, container, false);
        titleLayout = (RelativeLayout) view.findViewById(R.id.titleLayout);
        title = (TextView) view.findViewById(R.id.title);
        loading_layout = (LoadingLayout) view.findViewById(R.id.loading_layout);
        base_content = (FrameLayout) view.findViewById(R.id.base_content);
        return view;
    }

    /**
     * 填充内容区
     */
    public void setBaseContentView(int layoutResID) {
        // Clearing first makes repeated calls replace the content instead of stacking layouts.
        base_content.removeAllViews();
        LayoutInflater.from(mActivity).inflate(layoutResID, base_content, true);
    }

    public void setTitleLayoutVisible(boolean visible) {
        titleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void loadingSucess() {
        loading_layout.setLoadingStatus(LoadingLayout.Status.loading_success);
    }

    public void loadingFailed() {
        loading_layout.setLoadingStatus(LoadingLayout.Status.loading_failed);
    }

    public void loadingEmpty() {
        loading_layout.setLoadingStatus(LoadingLayout.Status.loading_empty);
    }

    public void setLoadingLayoutRetry(LoadingLayout.OnRetryListener listener) {
        loading_layout.setRetryListener(listener);
    }
}
