package com.syvimex.patient.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvimex.patient.R;
import com.syvimex.patient.adapter.AllDepartmentAdapter;
import com.syvimex.patient.entity.FilterDepartmentEntity;
import com.syvimex.patient.utils.EmptyUtil;

import java.util.List;

/**
 * Filter panel listing departments, inflated from its own department layout.
 */
public class LookforDepartmentView extends LinearLayout {

    private Context mContext;

    private List<FilterDepartmentEntity> hospitalGradeEntities;
    private ListView lookfor_department_list;
    private AllDepartmentAdapter allHositailAdapter;
    private LookforDepartmentView.SelectDepartmentItem selectItem;

    public LookforDepartmentView(Context context, List<FilterDepartmentEntity> hospitalGradeEntities) {
        super(context);
        mContext = context;
        this.hospitalGradeEntities = hospitalGradeEntities;
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.lookfordoctor_department,
                this);
        lookfor_department_list = (ListView) view.findViewById(R.id.lookfor_department_list);
        setLookfor_hospital_list();
        setOnItemClick();
    }

    /**
     * The adapter is built once; the else branch only runs on a repeat call and refreshes it with
     * the current list.
     */
    private void setLookfor_hospital_list() {
        if (allHositailAdapter == null) {
            allHositailAdapter = new AllDepartmentAdapter(mContext, hospitalGradeEntities);
            lookfor_department_list.setAdapter(allHositailAdapter);
        }else{
            allHositailAdapter.setSubList(hospitalGradeEntities);
        }
    }

    private void setOnItemClick(){
        lookfor_department_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FilterDepartmentEntity hospitalGradeEntity = hospitalGradeEntities.get(position);
                // An empty dictionaryId marks the "all departments" choice, which is reported to
                // the listener as null.
                if(EmptyUtil.isEmpty(hospitalGradeEntity.dictionaryId)){
                    selectItem.select(null);
                }else{
                    selectItem.select(hospitalGradeEntity);
                }
            }
        });
    }

    public void setSelectItem(LookforDepartmentView.SelectDepartmentItem selectItem) {
        this.selectItem = selectItem;
    }

    public interface SelectDepartmentItem {
        void select(FilterDepartmentEntity hospitalGradeEntity);
    }
}
