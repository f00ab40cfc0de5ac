/*
 * Shows one hospital's details, fetched from the server using the id passed in the "hospital"
 * intent extra. The user can mark at most one of its departments in a grid, then open the quick
 * appointment screen with the hospital and that department. onCreate binds the views, sets up the
 * title bar and starts the request. On success the response data is kept in
 * currentHospitalDetailEntity, which the share action, the field filling and the appointment click
 * all read. The department grid and its click handler are set up only after data arrives.
 * Selection is tracked both in currentDepartmentEntity and in the adapter's selected position.
 */
package com.syvimex.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.adapter.HospitalInfoDepartmentAdapter;
import com.syvimex.patient.entity.BaseApiResponse;
import com.syvimex.patient.entity.DepartmentEntity;
import com.syvimex.patient.entity.HospitalDetailEntity;
import com.syvimex.patient.http.ConstantsUrls;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.ImageLoaderUtils;
import com.syvimex.patient.utils.ShareUtils;
import com.syvimex.patient.utils.ToastUtil;
import com.syvimex.patient.volley.IRequest;
import com.syvimex.patient.volley.RequestListener;
import com.syvimex.patient.volley.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 医院详情
 */
public class HospitalInfoActivity extends BaseActivity {

    @Bind(R.id.hospital_icon)
    ImageView hospitalIcon;
    @Bind(R.id.hosptial_name)
    TextView hosptialName;
    @Bind(R.id.hosptial_level)
    TextView hosptialLevel;
    @Bind(R.id.hosptial_goodat)
    TextView hosptialGoodat;
    @Bind(R.id.hosptial_address)
    TextView hosptialAddress;
    @Bind(R.id.hospital_introduce)
    TextView hospitalIntroduce;
    @Bind(R.id.appointment_hospital)
    Button appointmentHospital;
    @Bind(R.id.department_gridview)
    GridView departmentGridview;
    @Bind(R.id.mScrollView)
    ScrollView mScrollView;

    private String hospitalId;

    private ArrayList<DepartmentEntity> departmentList;
    private HospitalInfoDepartmentAdapter hospitalInfoDepartmentAdapter;
    private HospitalDetailEntity currentHospitalDetailEntity;     //当前医院信息
    private DepartmentEntity currentDepartmentEntity;             //当前科室

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_hospital_info);
        super.setTitleLayoutVisible(true);
        // Must come after setBaseContentView, because binding looks the required views up in the
        // layout that was just set.
        ButterKnife.bind(this);

        titleLayout.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
        title.setText("医院详情");
        life_text.setVisibility(View.VISIBLE);

        // The share action gets its text, colour and click handler, but starts hidden.
        right_text.setVisibility(View.GONE);
        right_text.setText("分享");
        right_text.setTextColor(mContext.getResources().getColor(R.color.main_color));

        // Read before getHospitalDetail, which sends it as the hospitalId request parameter.
        hospitalId = getIntent().getStringExtra("hospital");
        getHospitalDetail();

        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs the loaded detail. Before a successful response, or after one
                // without data, the field is null and a toast is shown instead.
                if (!EmptyUtil.isEmpty(currentHospitalDetailEntity)) {
                    //去分享
                    ShareUtils.share(HospitalInfoActivity.this,
                            currentHospitalDetailEntity.photoUrl,
                            currentHospitalDetailEntity.name,
                            currentHospitalDetailEntity.keyDepartment,
                            currentHospitalDetailEntity.shareUrl);
                } else {
                    ToastUtil.showShort("还没有医院信息");
                }
            }
        });
    }


    /**
     * 获取医院详情
     */
    private void getHospitalDetail() {
        RequestParams params = new RequestParams();
        params.put("hospitalId", hospitalId);
        IRequest.post(mContext, ConstantsUrls.HOSPITALDETAIL, params, loading_layout, new RequestListener() {
            @Override
            public void requestSuccess(String result) {
                Gson gson = new Gson();
                // The TypeToken keeps the generic argument, so Gson builds a HospitalDetailEntity
                // inside the response wrapper.
                Type jsonType = new TypeToken<BaseApiResponse<HospitalDetailEntity>>() {
                }.getType();
                BaseApiResponse<HospitalDetailEntity> comJsonObj = gson.fromJson(result, jsonType);
                // Stored before the empty check. A response without data therefore leaves the
                // field null, and the share and appointment actions see no hospital.
                currentHospitalDetailEntity = comJsonObj.getData();
                // The loading layout is dismissed on both success and error, so the screen never
                // stays on the spinner. A response without data shows the server's description.
                loadingSucess();
                if (!EmptyUtil.isEmpty(currentHospitalDetailEntity)) {
                    setHospitalDetailData();
                } else {
                    ToastUtil.showShort(comJsonObj.description);
                }
            }

            @Override
            public void requestError(VolleyError error) {
                // The loading view is cleared on failure as well, and a generic error string is
                // shown. currentHospitalDetailEntity keeps whatever it held before, which is null
                // on the first load.
                loadingSucess();
                ToastUtil.showShort(mContext.getResources().getString(R.string.responseerror));
            }
        });
    }

    //设置医院信息
    private void setHospitalDetailData() {
        // Each text field takes its value directly from the entity's getter, and the photo URL
        // goes to the image loader.
        ImageLoaderUtils.ImageLoaderDefaultAppOptions(currentHospitalDetailEntity.getPhotoUrl(), hospitalIcon);
        hosptialName.setText(currentHospitalDetailEntity.getName());
        hosptialLevel.setText(currentHospitalDetailEntity.getGrade());
        hosptialGoodat.setText(currentHospitalDetailEntity.getKeyDepartment());
        hosptialAddress.setText(currentHospitalDetailEntity.getAddress());
        hospitalIntroduce.setText(currentHospitalDetailEntity.getDescription());


        // The grid adapter and the click handler both index this list by position, so it must be
        // assigned before either one is set up.
        departmentList = currentHospitalDetailEntity.getDepartments();
        setDepartmentGridview();
        setDepartmentGridviewOnItemClick();
    }

    //科室选择列表
    private void setDepartmentGridview() {
        hospitalInfoDepartmentAdapter = new HospitalInfoDepartmentAdapter(departmentList, mContext);
        departmentGridview.setAdapter(hospitalInfoDepartmentAdapter);
        // Posted 200 ms later, so the reset to the top runs after the grid has been filled,
        // leaving the hospital header in view.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mScrollView.scrollTo(0, 0);        //跳到最顶部
            }
        }, 200);
    }

    //科室列表点击
    private void setDepartmentGridviewOnItemClick() {
        departmentGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes departmentList directly, which is valid because the adapter was
                // built from this same list.
                final DepartmentEntity dep = departmentList.get(position);
                // Example: with nothing selected, tapping position 2 selects it. Tapping position
                // 2 again matches the department id, so the selection is cleared with -1. Tapping
                // position 4 instead moves the selection there.
                if (EmptyUtil.isEmpty(currentDepartmentEntity)) {           //没有选择

                    hospitalInfoDepartmentAdapter.setSeclection(position);
                    currentDepartmentEntity = departmentList.get(position);
                } else {
                    if (dep.getDepartmentId() == currentDepartmentEntity.getDepartmentId()) {     //选择当前科室
                        hospitalInfoDepartmentAdapter.setSeclection(-1);
                        currentDepartmentEntity = null;
                    } else {        //选择其他科室
                        hospitalInfoDepartmentAdapter.setSeclection(position);
                        currentDepartmentEntity = dep;
                    }
                }
            }
        });
    }


    @OnClick(R.id.appointment_hospital)
    public void onClick() {
        // Either extra may be null: the hospital before the detail has loaded, and the department
        // when none is selected.
        final Intent intent = new Intent(mContext, QuickAppointmentActivity.class)
                .putExtra("hospital", currentHospitalDetailEntity)
                .putExtra("depa", currentDepartmentEntity);
        startActivity(intent);
    }
}
