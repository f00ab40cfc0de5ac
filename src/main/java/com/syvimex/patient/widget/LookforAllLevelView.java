/*
 * A filter panel that lists hospital grades and reports the tapped grade to a SelectLevelItem
 * listener. The constructor stores the caller's list, inflates the shared hospital list layout
 * into this view, gives the list to the adapter and wires the click handler. A grade whose
 * dictionaryId is empty is reported as null rather than as an entity, so the listener sees null
 * for that row. setSelectItem must be called before the user can tap, since the handler calls the
 * listener without checking it.
 */
package com.syvimex.patient.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvimex.patient.R;
import com.syvimex.patient.adapter.AllLevelAdapter;
import com.syvimex.patient.entity.HospitalGradeEntity;
import com.syvimex.patient.utils.EmptyUtil;

import java.util.List;

public class LookforAllLevelView extends LinearLayout {

    private Context mContext;

    private List<HospitalGradeEntity> hospitalGradeEntities;
    private ListView lookfor_hospital_list;
    private AllLevelAdapter allLevelAdapter;
    private LookforAllLevelView.SelectLevelItem selectItem;

    public LookforAllLevelView(Context context, List<HospitalGradeEntity> hospitalGradeEntities) {
        super(context);
        this.mContext = context;
        this.hospitalGradeEntities = hospitalGradeEntities;
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.lookfordoctor_hospital,
                this);
        // The layout and list id are the same ones the hospital panel uses; only the adapter and
        // entity type differ.
        lookfor_hospital_list = (ListView) view.findViewById(R.id.lookfor_hospital_list);
        setLookfor_hospital_list();
        setOnItemClick();
    }

    private void setLookfor_hospital_list() {
        if (allLevelAdapter == null) {
            allLevelAdapter = new AllLevelAdapter(mContext, hospitalGradeEntities);
            lookfor_hospital_list.setAdapter(allLevelAdapter);
        }
        allLevelAdapter.setSubList(hospitalGradeEntities);
    }

    private void setOnItemClick(){
        lookfor_hospital_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes hospitalGradeEntities directly, so the list the adapter
                // shows must keep this order.
                HospitalGradeEntity hospitalGradeEntity = hospitalGradeEntities.get(position);
                // Example: a row whose dictionaryId is empty calls select(null); a row with a
                // non-empty dictionaryId passes that row's entity as it is.
                if(EmptyUtil.isEmpty(hospitalGradeEntity.dictionaryId)){
                    selectItem.select(null);
                }else{
                    selectItem.select(hospitalGradeEntity);
                }
            }
        });
    }

    public void setSelectItem(LookforAllLevelView.SelectLevelItem selectItem) {
        this.selectItem = selectItem;
    }

    public interface SelectLevelItem {
        void select(HospitalGradeEntity hospitalGradeEntity);
    }
}
