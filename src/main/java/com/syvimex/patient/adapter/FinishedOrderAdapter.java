/*
 * Lists orders as finishorder_item rows and copies eight text fields of each OrderEntity into the
 * row's TextViews. The order list is kept in the adapter's own field, not in ArrayAdapter's
 * storage. setOrderList replaces it and triggers a redraw, and getCount and getView read it by
 * position. Each row's views are found once through ButterKnife into a ViewHolder kept in the
 * view's tag, so recycled rows skip the lookup.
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
import com.syvimex.patient.entity.OrderEntity;
import com.syvimex.patient.utils.EmptyUtil;

import java.util.List;

public class FinishedOrderAdapter extends ArrayAdapter<OrderEntity> {

    private List<OrderEntity> orderList ;
    private LayoutInflater mInflater;

    /**
     * The list is kept by reference, so changes the caller makes to it can appear at the next
     * redraw. Calling setOrderList or notifyDataSetChanged requests one.
     */
    public FinishedOrderAdapter(Context context, List<OrderEntity> orderList) {
        super(context, 0);
        this.orderList = orderList;
        mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

    }
    public void setOrderList(List<OrderEntity> orderList){
        this.orderList = orderList;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, which keeps getView from being called with an
        // index into it.
        if(EmptyUtil.isEmpty(orderList))
            return 0;
        else
            return orderList.size();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderEntity entity = orderList.get(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.finishorder_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is set on every call, including for recycled views, so no text from a
        // previously shown order is left in the row.
        holder.orderNum.setText(entity.orderCode);
        holder.orderStatus.setText(entity.status);
        holder.orderDepartment.setText(entity.departmentName);
        holder.orderDoctor.setText(entity.doctorName);
        holder.orderHospital.setText(entity.hospitalName);
        holder.sickName.setText(entity.diseaseName);
        holder.orderName.setText(entity.patientName);
        holder.orderPrice.setText(entity.payFee);

        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.order_num)
        TextView orderNum;
        @Bind(R.id.order_status)
        TextView orderStatus;
        @Bind(R.id.order_name)
        TextView orderName;
        @Bind(R.id.sick_name)
        TextView sickName;
        @Bind(R.id.order_doctor)
        TextView orderDoctor;
        @Bind(R.id.order_department)
        TextView orderDepartment;
        @Bind(R.id.order_hospital)
        TextView orderHospital;
        @Bind(R.id.order_price)
        TextView orderPrice;
        @Bind(R.id.to_pay)
        TextView toPay;
        @Bind(R.id.to_cancel)
        TextView toCancel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);


        }
    }
}
