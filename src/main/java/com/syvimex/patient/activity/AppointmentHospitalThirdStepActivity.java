/*
 * Shows the hospitals of one city and hands the tapped one back to the calling screen. onCreate
 * reads a CityEntity from the "city" intent extra and passes it to getHospitalsByCity, which loads
 * the hospitals from the local WWDB database, attaches them to the adapter and sets up the item
 * click. A click stores the chosen hospital in the static TMApplication.AppointmentHos field, sets
 * RESULT_OK and finishes. The result intent carries no extras, so the choice travels only through
 * that static field.
 */
package com.syvimex.patient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.TMApplication;
import com.syvimex.patient.adapter.AppointmentThirdStepAdapter;
import com.syvimex.patient.database.WWDB;
import com.syvimex.patient.entity.CityEntity;
import com.syvimex.patient.entity.FilterHospital;

import java.util.ArrayList;
import java.util.List;

public class AppointmentHospitalThirdStepActivity extends BaseActivity {

    @Bind(R.id.appointment_hospital_thirdsteplistview)
    ListView appointmentHospitalThirdsteplistview;
    private List<FilterHospital> hospitalEntities;
    private AppointmentThirdStepAdapter allHositailAdapter;
    private CityEntity cityEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setTitleLayoutVisible(true);
        title.setText("医院");
        life_text.setVisibility(View.VISIBLE);
        setBaseContentView(R.layout.activity_appointment_hospital_third_step);
        // Binding has to come after setBaseContentView, because the list view is looked up in the
        // layout that call installs.
        ButterKnife.bind(this);
        cityEntity = (CityEntity) getIntent().getSerializableExtra("city");
        getHospitalsByCity(cityEntity);
    }

    /**
     * 根据城市获取医院列表
     */
    private void getHospitalsByCity(CityEntity cityEntity) {
        // The list is built fresh and filled from the database result, and the adapter and the
        // click handler both use this same list instance.
        hospitalEntities = new ArrayList<>();
        hospitalEntities.addAll(WWDB.getWWDB(mContext).getHospitalListByCity(cityEntity));
        setLookfor_hospital_list();
        setClickItem();
    }

    private void setLookfor_hospital_list() {
        // Only the first call creates the adapter and attaches it to the list view.
        if (allHositailAdapter == null) {
            allHositailAdapter = new AppointmentThirdStepAdapter(mContext, hospitalEntities);
            appointmentHospitalThirdsteplistview.setAdapter(allHositailAdapter);
        }
    }

    private void setClickItem() {
        appointmentHospitalThirdsteplistview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes hospitalEntities directly, which lines up with the adapter
                // rows because no header views are added to this list.
                FilterHospital filterHospital = hospitalEntities.get(i);
                TMApplication.AppointmentHos = filterHospital;
                Intent intentlogin = new Intent(mContext, AppointmentHospitalSecondStepActivity.class);
                setResult(Activity.RESULT_OK, intentlogin);
                finish();
            }
        });
    }

}
