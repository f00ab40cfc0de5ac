/*
 * First of three chained pages. It lists provinces from WWDB and opens the city step for the
 * tapped province with startActivityForResult. When that step returns RESULT_OK, this page
 * finishes with RESULT_OK too, so a completed choice closes the whole chain back to the original
 * caller. The result intent carries no data.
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
import com.syvimex.patient.adapter.AppointmentOnSetpAdapter;
import com.syvimex.patient.database.WWDB;
import com.syvimex.patient.entity.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约医院第一步：选择省份，再到城市、医院；医院选定后逐级返回 RESULT_OK
 */
public class AppointmentHospitalOnStepActivity extends BaseActivity {

    private ListView appointmentHospitalOnsteplistview;
    private List<ProvinceEntity> provinces;
    private AppointmentOnSetpAdapter appointmentOnSetpAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitleLayoutVisible(true);
        title.setText("省份");
        life_text.setVisibility(View.VISIBLE);
        setBaseContentView(R.layout.activity_appointment_hospital_on_step);
        appointmentHospitalOnsteplistview = (ListView) findViewById(R.id.appointment_hospital_onsteplistview);
        // 本地数据库中的省份；首位的"全部"（provinceId 为 -1）没有城市，这里不显示
        provinces = new ArrayList<>();
        // A null list from the database leaves provinces empty, so the page shows no rows instead
        // of failing.
        List<ProvinceEntity> all = WWDB.getWWDB(mContext).getAllProvinces();
        if (all != null) {
            for (ProvinceEntity province : all) {
                if (province.getProvinceId() != -1) {
                    provinces.add(province);
                }
            }
        }
        appointmentOnSetpAdapter = new AppointmentOnSetpAdapter(mContext, provinces);
        appointmentHospitalOnsteplistview.setAdapter(appointmentOnSetpAdapter);
        appointmentHospitalOnsteplistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext, AppointmentHospitalSecondStepActivity.class);
                // Row i is provinces.get(i) because the adapter was given this same filtered list.
                // The province goes as a Serializable extra, which the city step reads back under
                // the same key.
                intent.putExtra("province", provinces.get(i));
                startActivityForResult(intent, WWConstant.APPOINTMENTCODE);
            }
        });
    }

    /**
     * 医院已选定（存放在 TMApplication.AppointmentHos），本页也结束并返回 RESULT_OK
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back or cancel from the city step gives a different result code and leaves this page
        // open for another choice.
        if (requestCode == WWConstant.APPOINTMENTCODE && resultCode == Activity.RESULT_OK) {
            // An empty intent is returned, so callers must not expect the choice in the result
            // data.
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
