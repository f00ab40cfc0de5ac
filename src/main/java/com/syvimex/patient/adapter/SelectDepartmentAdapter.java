/*
 * Lists FilterDepartmentEntity items, one row each, showing getName in rows inflated from
 * product_category_item. setSubList can replace the list, and both getCount and getView read
 * whichever list is current. Rows are recycled with a ViewHolder kept as the row's tag.
 * ArrayAdapter's own storage, typed for HospitalGradeEntity, is left empty.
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
import com.syvimex.patient.entity.FilterDepartmentEntity;
import com.syvimex.patient.entity.HospitalGradeEntity;
import com.syvimex.patient.utils.EmptyUtil;

import java.util.List;

public class SelectDepartmentAdapter extends ArrayAdapter<HospitalGradeEntity> {

    private LayoutInflater mInflater;
    private List<FilterDepartmentEntity> departmentEntities;

    public SelectDepartmentAdapter(Context context, List<FilterDepartmentEntity> departmentEntities) {
        super(context, 0);
        this.departmentEntities = departmentEntities;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the list by reference and asks the view to redraw, so the next getCount and getView
     * calls use the new list.
     */
    public void setSubList(List<FilterDepartmentEntity> departmentEntities) {
        this.departmentEntities = departmentEntities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // EmptyUtil.isEmpty guards the size call; when it reports the list empty, no rows are
        // shown.
        return EmptyUtil.isEmpty(departmentEntities) ? 0 : departmentEntities.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FilterDepartmentEntity item = departmentEntities.get(position);
        ViewHolder viewholder;
        // A new row is inflated and bound only when there is nothing to recycle; otherwise the
        // holder is read back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.product_category_item, null);
            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        viewholder.categoryText.setText(item.getName());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.category_text)
        TextView categoryText;

        /**
         * ButterKnife.bind fills categoryText from the row view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
