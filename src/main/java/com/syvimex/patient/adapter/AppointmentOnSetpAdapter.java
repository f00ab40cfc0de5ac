/*
 * Shows a list of ProvinceEntity items as rows, each with one label holding the province's name,
 * inflated from astep_location_item. The list is set only in the constructor, and getCount and
 * getView both read it. Row views are recycled with their ViewHolder kept in the view tag.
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
import com.syvimex.patient.entity.ProvinceEntity;
import com.syvimex.patient.utils.EmptyUtil;

import java.util.List;

public class AppointmentOnSetpAdapter extends ArrayAdapter<String> {

    private LayoutInflater mInflater;
    private List<ProvinceEntity> provinces;
    private Context mContext;

    public AppointmentOnSetpAdapter(Context context, List<ProvinceEntity> provinces) {
        super(context, 0);
        mContext = context;
        this.provinces = provinces;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private int selectedPosition = -1;

    @Override
    public int getCount() {
        // The row count is 0 for a list that EmptyUtil.isEmpty treats as empty, and otherwise the
        // list size.
        return !EmptyUtil.isEmpty(provinces) ? provinces.size() : 0;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ProvinceEntity province = provinces.get(position);
        ViewHolder viewHolder;

        // A view passed back for reuse already holds its ViewHolder as its tag, so only a new view
        // is inflated and bound.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.astep_location_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.categoryText.setText(province.getName());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.category_text)
        TextView categoryText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
