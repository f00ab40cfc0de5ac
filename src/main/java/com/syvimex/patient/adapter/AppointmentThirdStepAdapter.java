/*
 * Shows a list of FilterHospital items as rows, each with one label holding the hospital's name.
 * The constructor or setSubList sets the list that getCount and getView both read, so a replaced
 * list appears once the notify call in setSubList makes the view reload. Rows are inflated from
 * product_category_item only when no view can be recycled, and their ViewHolder rides in the view
 * tag. A SelectHospital listener, whose selectCity takes a FilterHospital, can be stored with
 * setSelectHospitalListener.
 */
package com.syvimex.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syvimex.patient.R;
import com.syvimex.patient.entity.FilterHospital;
import com.syvimex.patient.utils.EmptyUtil;

import java.util.List;

public class AppointmentThirdStepAdapter extends ArrayAdapter<String> {

    private LayoutInflater mInflater;
    private List<FilterHospital> hospitalEntities;
    private SelectHospital setSelectHospitalListener;

    public AppointmentThirdStepAdapter(Context context, List<FilterHospital> hospitalEntities) {
        super(context, 0);
        this.hospitalEntities = hospitalEntities;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSubList(List<FilterHospital> list) {
        this.hospitalEntities = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Gives 0 rows when EmptyUtil.isEmpty reports the list empty, and otherwise one row per
        // hospital. For example, 3 hospitals give 3 rows.
        return !EmptyUtil.isEmpty(hospitalEntities) ? hospitalEntities.size() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        FilterHospital hospitalEntity = hospitalEntities.get(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.product_category_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.categoryText.setText(hospitalEntity.getName());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.category_text)
        TextView categoryText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Assigns the field through the qualified this. A later call replaces the earlier listener.
     */
    public void setSelectHospitalListener(SelectHospital setListener) {
        AppointmentThirdStepAdapter.this.setSelectHospitalListener = setListener;
    }

    public interface SelectHospital {
        void selectCity(FilterHospital entity);
    }

}
