/*
 * Lists the patient's doctors under three radio tabs, each backed by its own POST endpoint.
 * Checking a tab sets its empty-state text and sends its request, and resuming or retrying resends
 * the request for whichever tab is checked. Each request carries the patient ID and token from
 * Account. A successful reply is parsed with Gson into doctorEntities, which setData shows through
 * the shared adapter or turns into the empty state. The item click listener reads that same list
 * to open DoctorInfoActivity.
 */
package com.syvimex.patient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvimex.patient.Account;
import com.syvimex.patient.BaseFragment;
import com.syvimex.patient.R;
import com.syvimex.patient.activity.DoctorInfoActivity;
import com.syvimex.patient.adapter.AllDoctorAdapter;
import com.syvimex.patient.entity.BaseApiResponse;
import com.syvimex.patient.entity.DoctorEntity;
import com.syvimex.patient.http.ConstantsUrls;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.LoadingLayout;
import com.syvimex.patient.volley.IRequest;
import com.syvimex.patient.volley.RequestListener;
import com.syvimex.patient.volley.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyDoctorFragment extends BaseFragment {

    @Bind(R.id.one_radio)
    RadioButton oneRadio;
    @Bind(R.id.two_radio)
    RadioButton twoRadio;
    @Bind(R.id.myorder_radiogroup)
    RadioGroup myorderRadiogroup;
    @Bind(R.id.three_radio)
    RadioButton threeRadio;
    @Bind(R.id.alldoctor_listview)
    ListView alldoctorListview;
    /**
     * Null whenever the list view has no adapter: before the first non-empty reply, after an empty
     * one, and after the view is destroyed.
     */
    private AllDoctorAdapter allDoctorAdapter;

    /**
     * Holds the doctors of whichever tab last replied; click positions index into it, so it must
     * be the same list the adapter was given.
     */
    List<DoctorEntity> doctorEntities;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setBaseContentView(R.layout.fragment_mydectorlist);
        ButterKnife.bind(this, view);
        super.setTitleLayoutVisible(true);
        title.setText("我的医生");

        // Registered before the check below so that checking the group's first child fires
        // onCheckedChanged, which sets the empty text and starts the first load.
        radioGroupChange();
        RadioButton one_radio = (RadioButton) myorderRadiogroup.getChildAt(0);
        one_radio.setChecked(true);
        setListOnItemClick();
        initLoadingLayout();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the checked tab's request is sent; this runs on every resume, so the list is
        // fetched again whenever the fragment comes back into view.
        if (oneRadio.isChecked()) {
            mySurgery();
        }
        if (twoRadio.isChecked()) {
            diseaseInterview();
        }
        if (threeRadio.isChecked()) {
            Attention();
        }
    }

    private void initLoadingLayout() {
        setLoadingLayoutRetry(new LoadingLayout.OnRetryListener() {
            @Override
            public void retry() {
                // Retry resends only the checked tab's request, reusing the empty text that
                // onCheckedChanged already set for that tab.
                if (oneRadio.isChecked()) {
                    mySurgery();
                }
                if (twoRadio.isChecked()) {
                    diseaseInterview();
                }
                if (threeRadio.isChecked()) {
                    Attention();
                }
            }
        });
    }

    private void radioGroupChange() {
        myorderRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The empty text is set before the request so that loadingEmpty shows the message
                // for the tab being loaded; IDs not listed here are ignored.
                switch (checkedId) {
                    case R.id.one_radio:
                        loading_layout.setEmptyInfo("手术记录为空");
                        mySurgery();
                        break;
                    case R.id.two_radio:
                        loading_layout.setEmptyInfo("问诊记录为空");
                        diseaseInterview();
                        break;
                    case R.id.three_radio:
                        loading_layout.setEmptyInfo("关注记录为空");
                        Attention();
                        break;

                }
            }
        });
    }

    private void setAlldoctor_listview() {

        // The first non-empty reply for this view creates and attaches the adapter; later ones
        // hand the new list to the same adapter instead of rebuilding it.
        if (allDoctorAdapter == null) {
            allDoctorAdapter = new AllDoctorAdapter(mActivity, doctorEntities);
            alldoctorListview.setAdapter(allDoctorAdapter);
        } else {
            allDoctorAdapter.setAllDoctorList(doctorEntities);
        }
        loadingSucess();
    }

    private void setListOnItemClick() {
        alldoctorListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against taps on rows still on screen after a failed load, since
                // requestError resets doctorEntities to an empty list.
                if (!EmptyUtil.isEmpty(doctorEntities)) {
                    // position is used directly as an index, which assumes the adapter shows
                    // doctorEntities in the same order; the doctor ID goes in the extra
                    // "intentdoctor".
                    Intent intent = new Intent(mActivity, DoctorInfoActivity.class).putExtra("intentdoctor", doctorEntities.get(position).doctorId);
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    /**
     * The three request methods are the same except for the endpoint. Each one replaces
     * doctorEntities whole, so a reply is dropped once the view is gone or another tab is checked.
     */
    private void diseaseInterview() {
        RequestParams params = new RequestParams();
        params.put("patientId", Account.getInstance().getPatientId());
        params.put("token", Account.getInstance().getToken());
        IRequest.post(mActivity, ConstantsUrls.MYDISEASEINTERVIEW, params, loading_layout, new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                if (twoRadio == null || !twoRadio.isChecked()) return;
                Gson gson = new Gson();
                Type type = new TypeToken<BaseApiResponse<List<DoctorEntity>>>() {
                }.getType();
                // The TypeToken keeps the generic List<DoctorEntity> type, so Gson builds
                // DoctorEntity objects rather than generic maps.
                BaseApiResponse<List<DoctorEntity>> data = gson.fromJson(json, type);
                doctorEntities = new ArrayList<>();
                doctorEntities = data.getData();
                setData();
            }

            @Override
            public void requestError(VolleyError e) {
                if (twoRadio == null || !twoRadio.isChecked()) return;
                // The previous list is discarded so no stale doctor can be opened; loadingFailed
                // then shows the failure state, whose retry resends this request.
                doctorEntities = new ArrayList<>();
                loadingFailed();
            }
        });
    }


    private void Attention() {
        // Same flow as diseaseInterview against MYPATIENTDOCTORATTENTION, guarded by threeRadio.
        RequestParams params = new RequestParams();
        params.put("patientId", Account.getInstance().getPatientId());
        params.put("token", Account.getInstance().getToken());
        IRequest.post(mActivity, ConstantsUrls.MYPATIENTDOCTORATTENTION, params, loading_layout, new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                if (threeRadio == null || !threeRadio.isChecked()) return;
                Gson gson = new Gson();
                Type type = new TypeToken<BaseApiResponse<List<DoctorEntity>>>() {
                }.getType();
                BaseApiResponse<List<DoctorEntity>> data = gson.fromJson(json, type);
                doctorEntities = new ArrayList<>();
                doctorEntities = data.getData();
                setData();
            }

            @Override
            public void requestError(VolleyError e) {
                if (threeRadio == null || !threeRadio.isChecked()) return;
                doctorEntities = new ArrayList<>();
                loadingFailed();
            }
        });
    }

    private void mySurgery() {

        // Same flow as diseaseInterview against MYSURGERYORDER, guarded by oneRadio.
        RequestParams params = new RequestParams();
        params.put("patientId", Account.getInstance().getPatientId());
        params.put("token", Account.getInstance().getToken());
        IRequest.post(mActivity, ConstantsUrls.MYSURGERYORDER, params, loading_layout, new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                if (oneRadio == null || !oneRadio.isChecked()) return;
                Gson gson = new Gson();
                Type type = new TypeToken<BaseApiResponse<List<DoctorEntity>>>() {
                }.getType();
                BaseApiResponse<List<DoctorEntity>> data = gson.fromJson(json, type);
                doctorEntities = new ArrayList<>();
                doctorEntities = data.getData();
                setData();
            }

            @Override
            public void requestError(VolleyError e) {
                if (oneRadio == null || !oneRadio.isChecked()) return;
                doctorEntities = new ArrayList<>();
                loadingFailed();
            }
        });
    }

    private void setData() {
        // The empty branch detaches and forgets the adapter, so the next non-empty reply builds a
        // fresh one through setAlldoctor_listview.
        if (!EmptyUtil.isEmpty(doctorEntities)) {
            setAlldoctor_listview();
        } else {
            allDoctorAdapter = null;
            alldoctorListview.setAdapter(null);
            loadingEmpty();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the radio fields, which is what the null checks in the request callbacks
        // test for.
        ButterKnife.unbind(this);
        // 新的视图要重新设置适配器
        allDoctorAdapter = null;
    }
}
