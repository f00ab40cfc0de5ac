/*
 * Shows a list of HospitalGradeEntity items as rows, each with one label holding the grade's name.
 * The constructor or setSubList sets the list, and getCount and getView both read it. A replaced
 * list therefore shows up after the notify call in setSubList. Rows are inflated from
 * product_category_item only when none can be recycled, and their ViewHolder is kept in the tag.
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
import com.syvimex.patient.entity.HospitalGradeEntity;
import com.syvimex.patient.utils.EmptyUtil;

import java.util.List;

public class AllLevelAdapter extends ArrayAdapter<HospitalGradeEntity> {

    private LayoutInflater mInflater;
    private List<HospitalGradeEntity> hospitalGradeEntities;

    public AllLevelAdapter(Context context, List<HospitalGradeEntity> hospitalGradeEntities) {
        super(context, 0);
        this.hospitalGradeEntities = hospitalGradeEntities;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSubList(List<HospitalGradeEntity> list) {
        this.hospitalGradeEntities = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Gives 0 rows for a list that EmptyUtil.isEmpty reports as empty, and otherwise the list
        // size. For example, 5 grades give 5 rows at positions 0 to 4.
        return !EmptyUtil.isEmpty(hospitalGradeEntities) ? hospitalGradeEntities.size() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        HospitalGradeEntity hospitalGradeEntity = hospitalGradeEntities.get(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.product_category_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // setText runs on every call, so a reused row drops the previous grade's name.
        viewHolder.categoryText.setText(hospitalGradeEntity.getName());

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
