/*
 * Lists every province from the local WWDB and lets the user pick one. For three province codes
 * the pick is final: the city is cleared, the province is stored in TMApplication, and RESULT_OK
 * is returned at once. Any other province opens PersonalSelectCityActivity to pick a city. When
 * that returns RESULT_OK, this screen also returns RESULT_OK and finishes, so the caller sees one
 * result for the two-step pick.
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
import com.syvimex.patient.WWConstant;
import com.syvimex.patient.adapter.PersonalSelectProvinceAdapter;
import com.syvimex.patient.database.WWDB;
import com.syvimex.patient.entity.CProvince;

import java.util.List;

/**
 * 选择省份
 */
public class PersonalSelectProvinceActivity extends BaseActivity
{
    @Bind(R.id.person_selectprovince_listview)
    ListView person_selectprovince_listview;
    private PersonalSelectProvinceAdapter personalSelectProvinceAdapter;
    private List<CProvince> cProvinces;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_personal_select_province);
        super.setTitleLayoutVisible(true);
        ButterKnife.bind(this);
        title.setText("省份");
        life_text.setVisibility(View.VISIBLE);
        cProvinces = WWDB.getWWDB(mContext).getAllCCProvinces();
        setRoot_listview();

    }

    private void setRoot_listview()
    {
        personalSelectProvinceAdapter = new PersonalSelectProvinceAdapter(mContext, cProvinces);
        person_selectprovince_listview.setAdapter(personalSelectProvinceAdapter);
        person_selectprovince_listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                CProvince provinceEntity = cProvinces.get(position);
                // These provinces have no city step. The static city is cleared so that a city
                // from an earlier pick does not stay paired with this province.
                if (provinceEntity.getP_code().equals("710000") || provinceEntity.getP_code().equals("810000") || provinceEntity.getP_code().equals("820000"))
                {
                    //台湾香港澳门省份特殊处理
                    TMApplication.cCity = null;
                    TMApplication.cProvince = provinceEntity;

                    Intent intentlogin = new Intent(mContext, PersonalInfoActivity.class);
                    // The intent carries no extras; the caller reads the pick from TMApplication.
                    // setResult does not start the class named here.
                    setResult(RESULT_OK, intentlogin);
                    finish();
                }
                else
                {
                    Intent intentlogin = new Intent(mContext, PersonalSelectCityActivity.class);
                    intentlogin.putExtra("provinces", provinceEntity);
                    // onActivityResult matches this request code to recognize the city step's
                    // reply.
                    startActivityForResult(intentlogin, WWConstant.PERSONALSELECTADDRESS);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any other request or result code leaves this screen open for another pick.
        if (requestCode == WWConstant.PERSONALSELECTADDRESS && resultCode == RESULT_OK)
        {
            //接收到二级回调
            Intent intentlogin = new Intent(mContext, PersonalInfoActivity.class);
            setResult(RESULT_OK, intentlogin);
            finish();
        }
        // This is called for every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
