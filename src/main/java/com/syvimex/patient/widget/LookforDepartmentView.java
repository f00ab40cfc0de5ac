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
 * A filter panel that lists departments and reports the tapped department to a
 * SelectDepartmentItem listener. The constructor stores the caller's list, inflates the department
 * layout into this view, creates the adapter over that list and wires the click handler. A
 * department whose dictionaryId is empty is reported as null instead of as an entity. The listener
 * is called without a null check, so setSelectItem must be called before the user can tap a row.
 */
public class LookforDepartmentView extends LinearLayout {

    private Context mContext;

    private List<FilterDepartmentEntity> departmentEntities;
    private ListView lookfor_department_list;
    private AllDepartmentAdapter allDepartmentAdapter;
    private LookforDepartmentView.SelectDepartmentItem selectItem;

    public LookforDepartmentView(Context context, List<FilterDepartmentEntity> departmentEntities) {
        super(context);
        mContext = context;
        this.departmentEntities = departmentEntities;
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.lookfordoctor_department,
                this);
        lookfor_department_list = (ListView) view.findViewById(R.id.lookfor_department_list);
        setLookfor_department_list();
        setOnItemClick();
    }

    /**
     * Called only from the constructor, where the adapter is still null, so the first branch
     * creates the adapter and attaches it to the list.
     */
    private void setLookfor_department_list() {
        if (allDepartmentAdapter == null) {
            allDepartmentAdapter = new AllDepartmentAdapter(mContext, departmentEntities);
            lookfor_department_list.setAdapter(allDepartmentAdapter);
        }else{
            allDepartmentAdapter.setSubList(departmentEntities);
        }
    }

    private void setOnItemClick(){
        lookfor_department_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes departmentEntities directly, so that list must match the
                // order of the adapter's rows.
                FilterDepartmentEntity departmentEntity = departmentEntities.get(position);
                // An entry with an empty dictionaryId calls select(null); any other entry is
                // passed through unchanged, so listeners must handle null.
                if(EmptyUtil.isEmpty(departmentEntity.dictionaryId)){
                    selectItem.select(null);
                }else{
                    selectItem.select(departmentEntity);
                }
            }
        });
    }

    public void setSelectItem(LookforDepartmentView.SelectDepartmentItem selectItem) {
        this.selectItem = selectItem;
    }

    public interface SelectDepartmentItem {
        void select(FilterDepartmentEntity departmentEntity);
    }
}
