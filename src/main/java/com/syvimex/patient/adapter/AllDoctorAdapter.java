/*
 * Shows a list of DoctorEntity items as rows with a round photo and six text fields: name, duties,
 * title, department, hospital and good. The list comes in through the constructor or
 * setAllDoctorList, and getCount and getView both read it. Rows are inflated from withdrawal_item
 * once and then reused. Each row keeps its ViewHolder in the view tag, so a later call only
 * rewrites the widgets.
 */
package com.syvimex.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syvimex.patient.R;
import com.syvimex.patient.entity.DoctorEntity;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class AllDoctorAdapter extends ArrayAdapter<String> {

    private List<DoctorEntity> allDocsList;
    private LayoutInflater mInflater;

    public AllDoctorAdapter(Context context, List<DoctorEntity> allDocsList) {
        super(context, 0);
        this.allDocsList = allDocsList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the caller's list by reference and triggers a redraw, after which the count and rows
     * follow the new list.
     */
    public void setAllDoctorList(List<DoctorEntity> allDocsList) {
        this.allDocsList = new ArrayList<>();
        this.allDocsList = allDocsList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Gives zero rows when EmptyUtil.isEmpty reports the list empty, and otherwise one row per
        // doctor.
        return EmptyUtil.isEmpty(allDocsList) ? 0 : allDocsList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        DoctorEntity doctorEntity = allDocsList.get(position);

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.withdrawal_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // All six texts are set on every call, so a recycled row shows none of the previous
        // doctor's text. The photo URL is handed to ImageLoaderUtils.loadCircleImage together with
        // the row's icon view.
        ImageLoaderUtils.loadCircleImage(doctorEntity.photoUrl, viewHolder.doctorIcon);
        viewHolder.doctorName.setText(doctorEntity.name);
        viewHolder.professional.setText(doctorEntity.duties);
        viewHolder.doctorPosition.setText(doctorEntity.title);
        viewHolder.department.setText(doctorEntity.departmentName);
        viewHolder.doctorHospital.setText(doctorEntity.hospitalName);
        viewHolder.goodat.setText(doctorEntity.good);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.doctor_icon)
        ImageView doctorIcon;
        @Bind(R.id.doctor_name)
        TextView doctorName;
        @Bind(R.id.professional)
        TextView professional;
        @Bind(R.id.doctor_position)
        TextView doctorPosition;
        @Bind(R.id.department)
        TextView department;
        @Bind(R.id.doctor_hospital)
        TextView doctorHospital;
        @Bind(R.id.goodat)
        TextView goodat;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


}
