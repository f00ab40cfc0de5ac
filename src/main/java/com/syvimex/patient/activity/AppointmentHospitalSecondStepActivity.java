/*
 * Middle step of the hospital picker. It reads the province passed by the first step, lists that
 * province's cities from WWDB without the -1 entry, and opens the hospital step for the tapped
 * city. When the hospital step returns RESULT_OK under APPOINTMENTCODE, this page returns
 * RESULT_OK as well, which lets the first step close too. Any other result leaves this list open.
 */
package com.syvimex.patient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.WWConstant;
import com.syvimex.patient.adapter.AppointmentSecondStepAdapter;
import com.syvimex.patient.database.WWDB;
import com.syvimex.patient.entity.CityEntity;
import com.syvimex.patient.entity.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约医院第二步：列出上一步所选省份（extra "province"）的城市，选中后到第三步选医院
 */
public class AppointmentHospitalSecondStepActivity extends BaseActivity {

    private ListView appointmentHospitalSecondsteplistview;
    private List<CityEntity> cityEntities;
    private AppointmentSecondStepAdapter appointmentSecondStepAdapter;
    private ProvinceEntity provinceEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitleLayoutVisible(true);
        title.setText("城市");
        life_text.setVisibility(View.VISIBLE);
        setBaseContentView(R.layout.activity_appointment_hospital_second_step);
        // Found only after setBaseContentView, because the list view lives in the inflated content
        // layout.
        appointmentHospitalSecondsteplistview = (ListView) findViewById(R.id.appointment_hospital_secondsteplistview);
        // Set by the first step under the key "province"; the cast expects the extra to be a
        // ProvinceEntity.
        provinceEntity = (ProvinceEntity) getIntent().getSerializableExtra("province");
        getCitysByProvince(provinceEntity);
    }

    /**
     * 省内城市；数据库在首位加的"全部"（cityId 为 -1）没有对应医院，这里不显示
     */
    private void getCitysByProvince(ProvinceEntity provinceEntity) {
        cityEntities = new ArrayList<>();
        // A null list from the database leaves cityEntities empty, so the page shows no rows.
        List<CityEntity> cities = WWDB.getWWDB(mContext).getCityListByProvince(provinceEntity);
        if (cities != null) {
            for (CityEntity city : cities) {
                // Same filtering as the province step: dropping the -1 row keeps positions in
                // cityEntities equal to adapter rows, so cityEntities.get(i) is the tapped city.
                if (city.getCityId() != -1) {
                    cityEntities.add(city);
                }
            }
        }
        appointmentSecondStepAdapter = new AppointmentSecondStepAdapter(mContext, cityEntities);
        appointmentHospitalSecondsteplistview.setAdapter(appointmentSecondStepAdapter);
        appointmentHospitalSecondsteplistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext, AppointmentHospitalThirdStepActivity.class);
                // The hospital step receives the city under the key "city", with the same request
                // code the first step uses.
                intent.putExtra("city", cityEntities.get(i));
                startActivityForResult(intent, WWConstant.APPOINTMENTCODE);
            }
        });
    }

    /**
     * 第三步选定医院后，本页也结束并返回 RESULT_OK
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Mirrors the first step, so one finished choice closes this page and then the province
        // page in turn.
        if (requestCode == WWConstant.APPOINTMENTCODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
