/*
 * Shows the home screen fragment, with a banner area, shortcut buttons and two lists of popular
 * hospitals and expert doctors. When the view is created, it binds its widgets, sizes the banner
 * and the two header images from the screen width, and starts a pull-to-refresh. Each refresh
 * sends three independent POST requests (banners, hot hospitals, expert doctors). Each reply is
 * parsed with Gson, fills its list and scrolls the page back to the top. Every callback first
 * checks mainRefreshView, because the view may have been unbound while a request was in flight.
 * Taps on the shortcuts open search or booking screens, or offer to dial the phone number from
 * string resources.
 */
package com.syvimex.patient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvimex.patient.BaseFragment;
import com.syvimex.patient.R;
import com.syvimex.patient.activity.DoctorInfoActivity;
import com.syvimex.patient.activity.HospitalInfoActivity;
import com.syvimex.patient.activity.LookforDoctorActivity;
import com.syvimex.patient.activity.LookforHosptialActivity;
import com.syvimex.patient.activity.QuickAppointmentActivity;
import com.syvimex.patient.adapter.AllDoctorAdapter;
import com.syvimex.patient.adapter.LfHosptialMainAdapter;
import com.syvimex.patient.adapter.MainAdsAdapter;
import com.syvimex.patient.customAlertDialog.AlertView;
import com.syvimex.patient.customAlertDialog.OnItemClickListener;
import com.syvimex.patient.entity.BannerEntity;
import com.syvimex.patient.entity.BaseApiResponse;
import com.syvimex.patient.entity.DoctorEntity;
import com.syvimex.patient.entity.HospitalEntity;
import com.syvimex.patient.http.ConstantsUrls;
import com.syvimex.patient.pullview.PullToRefreshLayout;
import com.syvimex.patient.pullview.PullableScrollView;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.ScreenUtils;
import com.syvimex.patient.utils.SystemServerCall;
import com.syvimex.patient.utils.ToastUtil;
import com.syvimex.patient.volley.IRequest;
import com.syvimex.patient.volley.RequestListener;
import com.syvimex.patient.volley.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class WeiWeiFragment1 extends BaseFragment {
    @Bind(R.id.appointment)
    LinearLayout appointment;
    @Bind(R.id.lookfor_hospital)
    RelativeLayout lookforHospital;
    @Bind(R.id.lookfor_doctor)
    RelativeLayout lookforDoctor;
    @Bind(R.id.physicianvisits)
    LinearLayout physicianvisits;
    @Bind(R.id.call_appointment)
    LinearLayout callAppointment;
    @Bind(R.id.hot_hospital)
    RelativeLayout hotHospital;
    @Bind(R.id.powerful_doctor)
    RelativeLayout powerfulDoctor;
    @Bind(R.id.adv_layout)
    LinearLayout adv_layout;
    @Bind(R.id.hot_hospital_iamge)
    ImageView hot_hospital_iamge;
    @Bind(R.id.hot_doctor_iamge)
    ImageView hot_doctor_iamge;
    @Bind(R.id.pullscrollview)
    PullableScrollView pullscrollview;
    @Bind(R.id.main_refresh_view)
    PullToRefreshLayout mainRefreshView;
    @Bind(R.id.hothospital_listview)
    ListView hothospitalListview;
    @Bind(R.id.hotdoctor_listview)
    ListView hotdoctorListview;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        /**
         * 为Fragment添加自己的布局
         */
        setBaseContentView(R.layout.fragment_shopmangement);
        // Binding must come before any use of the fields below; otherwise mainRefreshView,
        // adv_layout and the image views are still null and the next calls would throw.
        ButterKnife.bind(this, view);
        setTitleLayoutVisible(true);
        title.setText("唯唯");
        // The refresh layout is asked to refresh before its listener is attached on the following
        // line, so the initial data load depends on when PullToRefreshLayout calls its listener.
        mainRefreshView.autoRefresh();
        setRefreshListener();
        getViewLayout();
        getHotImageLayout();
    }

    /**
     * 获取顶部图片布局
     */
    private void getViewLayout() {
        int screenWidth = ScreenUtils.getScreenWidth(mActivity);
        // Gives the banner a 15:8 aspect ratio from the screen width; the division is integer and
        // truncates first, so 1080 px gives 72 * 8 = 576 px, and 1000 px gives 66 * 8 = 528 px
        // rather than 533.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (screenWidth / 15) * 8);

        adv_layout.setLayoutParams(linearParams);
    }

    /**
     * 获取热门图片布局
     */
    private void getHotImageLayout() {
        int screenWidth = ScreenUtils.getScreenWidth(mActivity);
        // One LayoutParams instance is shared by both images, so each gets full width and a height
        // of one third of the screen width, e.g. 1080 / 3 = 360 px.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 3);

        hot_hospital_iamge.setLayoutParams(linearParams);
        hot_doctor_iamge.setLayoutParams(linearParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a network callback that arrives after this finds
        // mainRefreshView null and returns at once.
        ButterKnife.unbind(this);
    }

    /**
     * The ids in the annotation are the seven views that forward clicks here; several ids share a
     * case, so both hospital entries open the same search screen and three doctor entries open the
     * doctor search.
     */
    @OnClick({R.id.appointment, R.id.lookfor_hospital, R.id.lookfor_doctor, R.id.physicianvisits, R.id.call_appointment, R.id.hot_hospital, R.id.powerful_doctor})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.appointment://快速预约
                Intent intentquick = new Intent(mActivity, QuickAppointmentActivity.class);
                mActivity.startActivity(intentquick);
                break;
            case R.id.lookfor_hospital:
            case R.id.hot_hospital://查找医院
                Intent intentHosptial = new Intent(mActivity, LookforHosptialActivity.class);
                mActivity.startActivity(intentHosptial);
                break;
            case R.id.lookfor_doctor://查找医生
            case R.id.physicianvisits:
            case R.id.powerful_doctor:
                Intent intent = new Intent(mActivity, LookforDoctorActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.call_appointment://电话预约
                // Opens a dialog with a cancel label and a one-element button array; the phone
                // number is read from resources both for the message and for the call itself.
                new AlertView("操作", "立即拨打电话" + getResources().getString(R.string.callnum), "取消",
                        new String[]{"呼叫"}, null, mActivity, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position 0 is the only entry of the button array, so only that choice
                        // dials; any other position does nothing.
                        if (position == 0) {
                            SystemServerCall.callPhone(mActivity, getResources().getString(R.string.callnum));
                        }
                    }
                }).show();
                break;
        }
    }

    /**
     * 获取顶部 滚动图片
     */
    private void getBanners() {
        RequestParams params = new RequestParams();
        // An empty RequestParams means the banner request carries no parameters; the reply comes
        // back asynchronously through the listener below.
        IRequest.post(mActivity, ConstantsUrls.BANNERLIST, params, new RequestListener() {

            @Override
            public void requestSuccess(String response) {
                // After ButterKnife.unbind the bound fields are null, so this early return keeps a
                // late reply from touching a destroyed view.
                if (mainRefreshView == null) return;
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the full generic type at runtime, which
                // Gson needs to build the nested ArrayList<BannerEntity> inside BaseApiResponse;
                // erasure would otherwise lose it.
                Type type = new TypeToken<BaseApiResponse<ArrayList<BannerEntity>>>() {
                }.getType();
                BaseApiResponse<ArrayList<BannerEntity>> data = gson.fromJson(response, type);
                ArrayList<BannerEntity> bannerEntities = data.getData();

                // An empty or null banner list skips the scroll to top; the loading state is still
                // ended below in either case.
                if (!EmptyUtil.isEmpty(bannerEntities)) {
                    MainAdsAdapter mainAdsAdapter = new MainAdsAdapter(mActivity, bannerEntities);
                    toTop();
                }
                // The three requests each end the loading state on their own, so one refresh leads
                // to up to three finish calls, whichever reply comes first.
                mainRefreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }

            @Override
            public void requestError(VolleyError error) {
                if (mainRefreshView == null) return;
                 // On failure the state is ended with code 1 instead of SUCCEED, and a toast asks
                 // the user to pull again later.
                 mainRefreshView.loadmoreFinish(1);
                ToastUtil.showShort("顶部滚动图片加载失败，稍后下拉重试");
            }
        });
    }

    /**
     * 热门医院
     */
    private void getHotHospitalList() {
        RequestParams params = new RequestParams();
        // Runs in parallel with the banner and expert requests; there is no ordering between the
        // three replies.
        IRequest.post(mActivity, ConstantsUrls.HOSPITALHOTLIST, params, new RequestListener() {

            @Override
            public void requestSuccess(String response) {
                if (mainRefreshView == null) return;
                Gson gson = new Gson();
                Type type = new TypeToken<BaseApiResponse<ArrayList<HospitalEntity>>>() {
                }.getType();
                BaseApiResponse<ArrayList<HospitalEntity>> data = gson.fromJson(response, type);
                ArrayList<HospitalEntity> hospitalEntities = data.getData();
                // The adapter is set before the click listener, and both get the same list object,
                // so a tapped position indexes the same entry that the row shows.
                setHotHospital(hospitalEntities);
                setHotHospitalOnItemClick(hospitalEntities);
                mainRefreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);

            }

            @Override
            public void requestError(VolleyError error) {
                if (mainRefreshView == null) return;
                 mainRefreshView.loadmoreFinish(1);
                ToastUtil.showShort("热门医院加载失败，稍后下拉重试");
            }
        });
    }

    /**
     * 权威专家
     */
    private void getExpertList() {
        RequestParams params = new RequestParams();
        // Loads the expert doctors shown in hotdoctorListview; it has the same guard, parsing and
        // finish handling as the hospital request.
        IRequest.post(mActivity, ConstantsUrls.DOCTOREXPERTLIST, params, new RequestListener() {

            @Override
            public void requestSuccess(String response) {
                if (mainRefreshView == null) return;
                Gson gson = new Gson();
                Type type = new TypeToken<BaseApiResponse<ArrayList<DoctorEntity>>>() {
                }.getType();
                BaseApiResponse<ArrayList<DoctorEntity>> data = gson.fromJson(response, type);
                ArrayList<DoctorEntity> doctorEntities = data.getData();
                setPowerfulDoctor(doctorEntities);
                setPowerfulDoctorOnItemClick(doctorEntities);
                mainRefreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }

            @Override
            public void requestError(VolleyError error) {
                if (mainRefreshView == null) return;
                 mainRefreshView.loadmoreFinish(1);
                ToastUtil.showShort("权威专家加载失败，稍后下拉重试");
            }
        });
    }

    /**
     * 设置刷新
     */
    private void setRefreshListener() {
        // The listener belongs to the refresh layout; each pull fires all three loads again,
        // replacing the adapters and click listeners set by the previous round.
        mainRefreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getBanners();
                getHotHospitalList();
                getExpertList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Loading more has no data source here, so it is ended at once with SUCCEED to
                // clear the footer's loading state.
                mainRefreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        });
    }

    /**
     * 设置热门医院
     */
    private void setHotHospital(final ArrayList<HospitalEntity> hospitalEntities) {
        // A new adapter is created on each refresh instead of updating the old one, so the list
        // always shows exactly the latest reply.
        LfHosptialMainAdapter lfHosptialMainAdapter = new LfHosptialMainAdapter(mActivity, hospitalEntities);
        hothospitalListview.setAdapter(lfHosptialMainAdapter);
        toTop();
    }

    /**
     * 设置热门医院点击
     */
    private void setHotHospitalOnItemClick(final ArrayList<HospitalEntity> hospitalEntities) {
        hothospitalListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The hospital id is passed under the key "hospital"; position comes straight from
                // the ListView, so it stays valid only while the list captured here matches the
                // adapter's list.
                Intent intent = new Intent(mActivity, HospitalInfoActivity.class)
                        .putExtra("hospital", hospitalEntities.get(position).hospitalId);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * 设置权威专家
     */
    private void setPowerfulDoctor(final ArrayList<DoctorEntity> doctorEntities) {
        AllDoctorAdapter allDoctorAdapter = new AllDoctorAdapter(mActivity, doctorEntities);
        hotdoctorListview.setAdapter(allDoctorAdapter);
        toTop();
    }

    /**
     * 按钮权威专家点击
     */
    private void setPowerfulDoctorOnItemClick(final ArrayList<DoctorEntity> doctorEntities) {
        hotdoctorListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(mActivity, DoctorInfoActivity.class);
                // The doctor id travels under the key "intentdoctor"; the receiving activity must
                // read that same key.
                intent.putExtra("intentdoctor", doctorEntities.get(position).doctorId);
                mActivity.startActivity(intent);
            }
        });

    }

    /**
     * 数据加载完成滚动到顶部
     */
    private void toTop() {
        // Scrolls back to the top 200 ms after list content is set, giving the list time to lay
        // out, since new content can leave the scroll offset elsewhere. Runs on the thread that
        // creates the Handler, here the main thread; a view destroyed by then is skipped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //滚动到顶部
                if (pullscrollview == null) return;
                pullscrollview.scrollTo(0, 0);
            }
        }, 200);
    }

}
