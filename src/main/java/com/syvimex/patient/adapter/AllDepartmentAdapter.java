/*
 * Shows a list of FilterDepartmentEntity items for an AdapterView, one label per row holding each
 * department's name. The list comes from the constructor or from setSubList, and getCount and
 * getView both read that same field, so the row count and the row contents agree. Each row view is
 * inflated from product_category_item once and then recycled, with its ViewHolder kept in the
 * view's tag. A SelectHospital listener can also be stored in the adapter.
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
import com.syvimex.patient.entity.FilterHospital;
import com.syvimex.patient.entity.HospitalGradeEntity;
import com.syvimex.patient.utils.EmptyUtil;

import java.util.List;

public class AllDepartmentAdapter extends ArrayAdapter<HospitalGradeEntity> {

    private LayoutInflater mInflater;
    private List<FilterDepartmentEntity> departmentEntities;
    private SelectHospital setSelectHospitalListener;

    public AllDepartmentAdapter(Context context, List<FilterDepartmentEntity> departmentEntities) {
        super(context, 0);
        this.departmentEntities = departmentEntities;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the caller's list by reference and asks the attached view to re-query the count and
     * rows.
     */
    public void setSubList(List<FilterDepartmentEntity> list) {
        this.departmentEntities = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A list that EmptyUtil.isEmpty reports as empty gives 0 rows, so no position is
        // requested.
        return !EmptyUtil.isEmpty(departmentEntities) ? departmentEntities.size() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        FilterDepartmentEntity departmentEntity = departmentEntities.get(position);
        ViewHolder viewHolder;

        // A fresh row is inflated only when there is nothing to recycle. The holder stored as its
        // tag lets later calls skip the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.product_category_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.categoryText.setText(departmentEntity.getName());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.category_text)
        TextView categoryText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    public void setSelectHospitalListener(SelectHospital setListener) {
        AllDepartmentAdapter.this.setSelectHospitalListener = setListener;
    }

    public interface SelectHospital {
        void selectCity(FilterHospital entity);
    }

}
