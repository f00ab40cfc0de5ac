/*
 * Shows a home screen with a rotating banner pager, shortcut tiles, and two lists of popular
 * hospitals and doctors, each filled by its own POST request. onViewCreated binds the views, sizes
 * the banner area and two images from the screen width, registers pull-to-refresh and starts the
 * first load. Each request callback parses a BaseApiResponse with Gson, updates one part of the
 * screen, ends the refresh indicator and queues a scroll back to the top. The bound views are the
 * shared state: once onDestroyView unbinds them, callbacks find a null pull-to-refresh view and
 * return. Tile taps and list item taps open other activities.
 */
package com.syvimex.patient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvimex.patient.BaseFragment;
import com.syvimex.patient.InfiniteViewPager.CirclePageIndicator;
import com.syvimex.patient.InfiniteViewPager.InfiniteViewPager;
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
import com.syvimex.patient.pulltorefresh.PullToRefreshBase;
import com.syvimex.patient.pulltorefresh.PullToRefreshScrollView;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.ScreenUtils;
import com.syvimex.patient.utils.SystemServerCall;
import com.syvimex.patient.utils.ToastUtil;
import com.syvimex.patient.volley.IRequest;
import com.syvimex.patient.volley.RequestListener;
import com.syvimex.patient.volley.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class WeiWeiFragment extends BaseFragment {

    @Bind(R.id.advPager)
    InfiniteViewPager advPager;
    @Bind(R.id.advPagerIndicator)
    CirclePageIndicator advPagerIndicator;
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
    @Bind(R.id.hothospital_listview)
    ListView hothospitalListview;
    @Bind(R.id.hotdoctor_listview)
    ListView hotdoctorListview;
    /**
     * Not bound from the layout: setRefreshListener takes it from the pull-to-refresh view, and
     * every toTop call scrolls it.
     */
    ScrollView mScrollView;
    @Bind(R.id.mPullRefreshScrollView)
    PullToRefreshScrollView mPullRefreshScrollView;

    /**
     * Stays null until the first banner set is shown and is reused after that; requestError uses
     * its nullness to decide whether a placeholder is needed.
     */
    MainAdsAdapter adapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setBaseContentView(R.layout.fragment_shopmangement2);
        ButterKnife.bind(this, view);
        setTitleLayoutVisible(true);
        title.setText("唯唯医生");
        // The refresh listener is set up first because it also fills mScrollView, which every
        // later toTop call reads.
        setRefreshListener();
        getViewLayout();
        getHotImageLayout();
        // The first load is posted 100 ms later instead of run inline, so setRefreshing(true)
        // reaches a view that is already attached. The three requests run at the same time, and
        // whichever finishes first calls onRefreshComplete. A view destroyed by then loads nothing.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (mPullRefreshScrollView == null) return;
                mPullRefreshScrollView.setRefreshing(true);
                getBanners();
                getHotHospitalList();
                getExpertList();
            }
        }, 100);
    }

    /**
     * 设置广告页面的显示比例
     */
    private void getViewLayout() {
        // Banner height is width * 8 / 15, with the integer division done first. A 1080 px screen
        // gives 1080 / 15 = 72, times 8 = 576. A 1000 px screen gives 66 * 8 = 528, not 533.
        int screenWidth = ScreenUtils.getScreenWidth(mActivity);
        //动态控制View的宽高
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, screenWidth / 15 * 8);
        adv_layout.setLayoutParams(layoutParams);
    }

    /**
     * 设置热门医院  热门医生图片的显示比例
     */
    private void getHotImageLayout() {
        int screenWidth = ScreenUtils.getScreenWidth(mActivity);
        //动态控制View的宽高
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, screenWidth / 3);
        // Both images share one LayoutParams object with height width / 3, so a 1080 px screen
        // gives each image a height of 360.
        hot_hospital_iamge.setLayoutParams(layoutParams);
        hot_doctor_iamge.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view to null, so callbacks that arrive after this point return
        // at once.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.appointment, R.id.lookfor_hospital, R.id.lookfor_doctor, R.id.physicianvisits, R.id.call_appointment, R.id.hot_hospital, R.id.powerful_doctor})
    public void onClick(View view) {
        // Several ids share a case: hot_hospital opens the same hospital search as
        // lookfor_hospital, and physicianvisits and powerful_doctor open the same doctor search as
        // lookfor_doctor.
        switch (view.getId()) {
            //快速预约
            case R.id.appointment:
                Intent intentquick = new Intent(mActivity, QuickAppointmentActivity.class);
                mActivity.startActivity(intentquick);
                break;
            //找医院
            case R.id.lookfor_hospital:
            case R.id.hot_hospital:
                Intent intentHosptial = new Intent(mActivity, LookforHosptialActivity.class);
                mActivity.startActivity(intentHosptial);
                break;
            //找医生
            case R.id.lookfor_doctor:
            case R.id.physicianvisits:
            case R.id.powerful_doctor:
                Intent intent = new Intent(mActivity, LookforDoctorActivity.class);
                mActivity.startActivity(intent);
                break;
            //电话预约
            case R.id.call_appointment:
                // The dialog has one extra button, "呼叫", so only position 0 dials. The number
                // comes from the callnum string resource, the same one shown in the message.
                new AlertView("操作", "立即拨打电话"+ getResources().getString(R.string.callnum), "取消", new String[]{"呼叫"}, null, mActivity, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            SystemServerCall.callPhone(mActivity, getResources().getString(R.string.callnum));
                        }
                    }
                }).show();
                break;
        }
    }

    /**
     * 获取广告
     */
    private void getBanners() {
        RequestParams params = new RequestParams();
        IRequest.post(mActivity, ConstantsUrls.BANNERLIST, params, new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                if (mPullRefreshScrollView == null) return;
                Gson gson = new Gson();
                Type type = new TypeToken<BaseApiResponse<ArrayList<BannerEntity>>>() {
                }.getType();
                BaseApiResponse<ArrayList<BannerEntity>> data = gson.fromJson(json, type);
                ArrayList<BannerEntity> bannerEntities = data.getData();
                // An empty banner list leaves the pager as it was, whether it shows banners or the
                // placeholder.
                if (!EmptyUtil.isEmpty(bannerEntities)) {
                    setAdvData(bannerEntities);
                }
                mPullRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void requestError(VolleyError e) {
                if (mPullRefreshScrollView == null) return;
                // The placeholder is built only while adapter is null, so a failed refresh after a
                // successful one keeps the banners already shown.
                if (EmptyUtil.isEmpty(adapter)) {
                    setDefaultAdvData();
                }
                mPullRefreshScrollView.onRefreshComplete();
                ToastUtil.showShort(mActivity.getResources().getString(R.string.responseerror));

            }
        });
    }

    /**
     * 设置广告数据
     *
     * @param bannerEntities 广告数据
     */
    private void setAdvData(ArrayList<BannerEntity> bannerEntities) {
        // The adapter is kept across refreshes and only its list is swapped. setAdapter and
        // setViewPager still run each time, so the indicator is attached to the pager with its
        // current adapter.
        if (EmptyUtil.isEmpty(adapter)) {
            adapter = new MainAdsAdapter(mActivity, bannerEntities);
        } else {
            adapter.setmAds(bannerEntities);
        }
        advPager.setAdapter(adapter);
        // Auto scroll advances every 5000 ms; onStop pauses it and onStart resumes it.
        advPager.setAutoScrollTime(5000);
        advPager.startAutoScroll();
        advPagerIndicator.setViewPager(advPager);
        toTop();
    }

    /**
     * 设置默认的广告页面
     */
    private void setDefaultAdvData() {
        // A single BannerEntity with no fields set gives the pager one page, so the banner area
        // has content when the first request fails.
        ArrayList<BannerEntity> bannerEntities = new ArrayList<BannerEntity>();
        BannerEntity bannerEntity = new BannerEntity();
        bannerEntities.add(bannerEntity);
        setAdvData(bannerEntities);
    }

    /**
     * 获取热门医院
     */
    private void getHotHospitalList() {
        RequestParams params = new RequestParams();
        IRequest.post(mActivity, ConstantsUrls.HOSPITALHOTLIST, params, new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                if (mPullRefreshScrollView == null) return;
                Gson gson = new Gson();
                Type type = new TypeToken<BaseApiResponse<ArrayList<HospitalEntity>>>() {
                }.getType();
                BaseApiResponse<ArrayList<HospitalEntity>> data = gson.fromJson(json, type);
                ArrayList<HospitalEntity> hospitalEntities = data.getData();
                // Unlike the banners, the hospital list is passed on without an empty check, so
                // each response replaces the list shown before.
                setHotHospital(hospitalEntities);
                // The click listener captures this same list, so a tapped position indexes the
                // data the adapter was built from.
                setHotHospitalOnItemClick(hospitalEntities);
                mPullRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void requestError(VolleyError e) {
                if (mPullRefreshScrollView == null) return;
                mPullRefreshScrollView.onRefreshComplete();
                ToastUtil.showShort(mActivity.getResources().getString(R.string.responseerror));

            }
        });
    }

    /**
     * 获取对应的特诊医生列表
     */
    private void getExpertList() {
        RequestParams params = new RequestParams();
        IRequest.post(mActivity, ConstantsUrls.DOCTOREXPERTLIST, params, new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                if (mPullRefreshScrollView == null) return;
                Gson gson = new Gson();
                Type type = new TypeToken<BaseApiResponse<ArrayList<DoctorEntity>>>() {
                }.getType();
                BaseApiResponse<ArrayList<DoctorEntity>> data = gson.fromJson(json, type);
                ArrayList<DoctorEntity> doctorEntities = data.getData();
                // Same pattern as the hospital list: the adapter and the click listener share this
                // one list.
                setPowerfulDoctor(doctorEntities);
                setPowerfulDoctorOnItemClick(doctorEntities);
                mPullRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void requestError(VolleyError e) {
                if (mPullRefreshScrollView == null) return;
                mPullRefreshScrollView.onRefreshComplete();
                ToastUtil.showShort(mActivity.getResources().getString(R.string.responseerror));

            }
        });
    }

    /**
     * 设置下拉刷新事件
     */
    private void setRefreshListener() {
        // A pull runs the same three requests as the first load, and each callback ends the
        // refresh on its own.
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getBanners();
                getHotHospitalList();
                getExpertList();
            }
        });
        mScrollView = mPullRefreshScrollView.getRefreshableView();
    }

    /**
     * 设置列表数据
     *
     * @param hospitalEntities 设置热点医院数据
     */
    private void setHotHospital(ArrayList<HospitalEntity> hospitalEntities) {
        // A new adapter is made for each response instead of updating the old one in place.
        LfHosptialMainAdapter lfHosptialMainAdapter = new LfHosptialMainAdapter(mActivity, hospitalEntities);
        hothospitalListview.setAdapter(lfHosptialMainAdapter);
        toTop();
    }

    /**
     * 设置热点医院的点击事件
     *
     * @param hospitalEntities 热点医院数据
     */
    private void setHotHospitalOnItemClick(final ArrayList<HospitalEntity> hospitalEntities) {
        hothospitalListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped hospital's hospitalId is sent to the detail screen under the extra
                // key "hospital".
                Intent intent = new Intent(mActivity, HospitalInfoActivity.class).putExtra("hospital", hospitalEntities.get(position).hospitalId);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * 设置热点医生数据
     */
    private void setPowerfulDoctor(ArrayList<DoctorEntity> doctorEntities) {
        AllDoctorAdapter allDoctorAdapter = new AllDoctorAdapter(mActivity, doctorEntities);
        hotdoctorListview.setAdapter(allDoctorAdapter);
        toTop();
    }

    /**
     * 设置热点医生的点击事件
     *
     * @param doctorEntities 热点医生数据
     */
    private void setPowerfulDoctorOnItemClick(final ArrayList<DoctorEntity> doctorEntities) {
        hotdoctorListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, DoctorInfoActivity.class);
                // The tapped doctor's doctorId, taken from the captured list by position, is sent
                // under the key "intentdoctor".
                intent.putExtra("intentdoctor", doctorEntities.get(position).doctorId);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * 延迟将 scrollView 滚动到顶部
     */
    private void toTop() {
        // Each data update queues its own scroll, so one refresh can queue up to three. The scroll
        // runs 100 ms after the update instead of during it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        }, 100);
    }

    @Override
    public void onStart() {
        super.onStart();
        // advPager is null after onDestroyView has unbound the views, hence the check.
        if (advPager != null) {
            advPager.startAutoScroll();
        }

    }

    @Override
    public void onStop() {
        // Auto scroll stops before the superclass call, so the pager doesn't advance while the
        // fragment is stopped.
        if (advPager != null) {
            advPager.stopAutoScroll();
        }
        super.onStop();
    }

}
