/*
 * Lists the cities of one province, read from the local WWDB for the province passed in as the
 * serializable extra "provinces". Tapping a city stores the province and the city in static
 * TMApplication fields and returns RESULT_OK. The province picker answers that result by finishing
 * as well.
 */
package com.syvimex.patient.activity;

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
import com.syvimex.patient.adapter.PersonalSelectCityAdapter;
import com.syvimex.patient.database.WWDB;
import com.syvimex.patient.entity.CCity;
import com.syvimex.patient.entity.CProvince;

import java.util.List;

/**
 * 省对应的市
 */
public class PersonalSelectCityActivity extends BaseActivity {
    @Bind(R.id.person_selectcity_listview)
    ListView personSelectcityListview;
    private PersonalSelectCityAdapter personalSelectCityAdapter;
    private List<CCity> cCities;
    private CProvince cProvince;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_personal_select_city);
        super.setTitleLayoutVisible(true);
        ButterKnife.bind(this);
        title.setText("城市");
        life_text.setVisibility(View.VISIBLE);
        // This is null when the extra is missing, and it is then passed as is to the database
        // query.
        cProvince = (CProvince) getIntent().getSerializableExtra("provinces");
        cCities = WWDB.getWWDB(mContext).getCCityByCProvince(cProvince);
        setRoot_listview();
    }

    private void setRoot_listview() {
        personalSelectCityAdapter = new PersonalSelectCityAdapter(mContext, cCities);
        personSelectcityListview.setAdapter(personalSelectCityAdapter);
        personSelectcityListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes cCities, the same list that was given to the adapter.
                CCity cCity = cCities.get(position);
                // The choice is handed back only through these static fields; the result intent
                // carries no extras.
                TMApplication.cProvince = cProvince;
                TMApplication.cCity = cCity;
                Intent intentlogin = new Intent(mContext, PersonalSelectProvinceActivity.class);
                // setResult only returns this intent to the caller, so the class named in it
                // starts nothing.
                setResult(RESULT_OK, intentlogin);
                finish();
            }
        });
    }

}
