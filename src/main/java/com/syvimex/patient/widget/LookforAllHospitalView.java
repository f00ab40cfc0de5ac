/*
 * A filter panel that lists hospitals with an extra "全部" entry placed first and passes the tapped
 * entry to a SelectHospitalItem listener. The constructor inserts that entry into the caller's
 * list, inflates the layout into this view, builds the adapter over the list and wires the click
 * handler. setHospitalEntities swaps in a new list, inserts the same entry at its front and hands
 * it to the adapter. The click handler calls the listener without a null check, so setSelectItem
 * must be called before the user can tap a row.
 */
package com.syvimex.patient.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvimex.patient.R;
import com.syvimex.patient.adapter.AllHositailAdapter;
import com.syvimex.patient.entity.FilterHospital;

import java.util.List;

public class LookforAllHospitalView extends LinearLayout {

    private Context mContext;

    private List<FilterHospital> hospitalEntities;
    private ListView lookfor_hospital_list;
    private AllHositailAdapter allHositailAdapter;
    private LookforAllHospitalView.SelectHospitalItem selectItem;

    /**
     * The single "全部" entry with a null hospital id; the constructor and setHospitalEntities both
     * put this same object at index 0 of their lists.
     */
    private FilterHospital filterHospital;

    public LookforAllHospitalView(Context context, List<FilterHospital> hospitalEntities) {
        super(context);
        this.mContext = context;
        this.hospitalEntities = hospitalEntities;
        filterHospital = new FilterHospital();
        filterHospital.setName("全部");
        filterHospital.setHospitalId(null);
        // This changes the caller's list, so it must accept add, and every hospital moves down one
        // position; row 0 is always the "全部" entry.
        this.hospitalEntities.add(0, filterHospital);

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.lookfordoctor_hospital,
                this);
        lookfor_hospital_list = (ListView) view.findViewById(R.id.lookfor_hospital_list);
        setLookfor_hospital_list();
        setOnItemClick();
    }

    private void setLookfor_hospital_list() {
        if (allHositailAdapter == null) {
            allHositailAdapter = new AllHositailAdapter(mContext, hospitalEntities);
            lookfor_hospital_list.setAdapter(allHositailAdapter);
        }
    }

    private void setOnItemClick(){
        lookfor_hospital_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes hospitalEntities directly, so this field must hold the
                // list in the order the adapter shows it.
                selectItem.select(hospitalEntities.get(position));
            }
        });
    }

    public void setHospitalEntities(List<FilterHospital> hospitalEntities) {
        this.hospitalEntities = hospitalEntities;
        // Given three hospitals, the list becomes four entries with "全部" first; passing a list
        // that already holds the entry adds it a second time.
        this.hospitalEntities.add(0, filterHospital);
        allHositailAdapter.setSubList(this.hospitalEntities);
    }

    public void setSelectItem(LookforAllHospitalView.SelectHospitalItem selectItem) {
        this.selectItem = selectItem;
    }

    public interface SelectHospitalItem {
        void select(FilterHospital filterHospital);
    }
}
