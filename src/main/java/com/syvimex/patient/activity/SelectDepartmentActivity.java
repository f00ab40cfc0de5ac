/*
 * Shows every department from the local WWDB database in a list and hands the tapped one back to
 * the caller. The choice is stored in the static TMApplication.Appointmentdic, because the result
 * Intent carries no extras. That field, not the Intent, holds the selection when RESULT_OK is
 * returned.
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
import com.syvimex.patient.adapter.SelectDepartmentAdapter;
import com.syvimex.patient.database.WWDB;
import com.syvimex.patient.entity.HospitalGradeEntity;

import java.util.List;

/**
 * 选择科室
 */
public class SelectDepartmentActivity extends BaseActivity {

    private List<HospitalGradeEntity> hospitalGradeEntities;
    private SelectDepartmentAdapter selectDepartmentAdapter;
    @Bind(R.id.select_department_listview)
    ListView selectDepartmentListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleLayoutVisible(true);
        title.setText("科室");
        life_text.setVisibility(View.VISIBLE);
        // ButterKnife.bind must follow setBaseContentView so that the list id exists in the
        // inflated content.
        setBaseContentView(R.layout.activity_select_department);
        ButterKnife.bind(this);
        setSelectDepartmentListview();
        setOnItemClick();
    }

    private void setSelectDepartmentListview() {
        // The adapter is built only once; a later call leaves the existing adapter and list
        // untouched.
        if (selectDepartmentAdapter == null) {
            selectDepartmentAdapter = new SelectDepartmentAdapter(mContext, WWDB.getWWDB(mContext).getAllDepartments());
            selectDepartmentListview.setAdapter(selectDepartmentAdapter);
        }
    }
    private void setOnItemClick(){
        selectDepartmentListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The department list is read from the database again and indexed by the clicked
                // position. The pick matches the tapped row only while the query returns rows in
                // the same order as when the adapter was built.
                TMApplication.Appointmentdic= WWDB.getWWDB(mContext).getAllDepartments().get(position);
                Intent intentlogin = new Intent(mContext, QuickAppointmentActivity.class);
                // The Intent names QuickAppointmentActivity but only carries the result; setResult
                // does not start that activity.
                setResult(RESULT_OK,intentlogin);
                finish();
            }
        });
    }


}
