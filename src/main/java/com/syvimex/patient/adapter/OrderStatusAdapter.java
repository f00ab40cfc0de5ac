/*
 * Shows an order's status history as a timeline list. Each OrderStatusEntity becomes one row with
 * status text, description, time, an icon, connector lines above and below, and an optional reason
 * panel. Rows are recycled through a ViewHolder kept as the row's tag, whose fields
 * ButterKnife.bind fills. ArrayAdapter's own storage is left empty, so getCount and getView both
 * read orderStatusEntities instead.
 */
package com.syvimex.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syvimex.patient.R;
import com.syvimex.patient.entity.OrderStatusEntity;
import com.syvimex.patient.utils.EmptyUtil;

import java.util.List;

public class OrderStatusAdapter extends ArrayAdapter<String> {
    private LayoutInflater mInflater;
    /**
     * List size taken once in the constructor and used only to spot the last row; if the list
     * later changes size, the last-row test still uses this old value.
     */
    private int lastSize;
    private List<OrderStatusEntity> orderStatusEntities;
    private Context context;

    public OrderStatusAdapter(Context context, List<OrderStatusEntity> orderStatusEntities) {
        // Resource id 0 is passed because getView is overridden and inflates its own row layout.
        super(context, 0);
        this.orderStatusEntities = orderStatusEntities;
        this.context = context;
        lastSize = orderStatusEntities.size();
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // EmptyUtil.isEmpty guards the size call; when it reports the list empty, no rows are
        // shown.
        return EmptyUtil.isEmpty(orderStatusEntities) ? 0 : orderStatusEntities.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderStatusEntity orderStatusEntity = orderStatusEntities.get(position);
        ViewHolder viewholder;
        // A new row is inflated and given a holder only when there is nothing to recycle; a
        // recycled convertView already carries its holder as the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.status_list_item, null);
            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        viewholder.statusText.setText(orderStatusEntity.status);
        viewholder.statusDesc.setText(orderStatusEntity.statusDesc);
        viewholder.statusTime.setText(orderStatusEntity.createdDate);
        // Each branch sets both the icon and the line, so a recycled row never keeps the previous
        // row's state. With 3 entries, position 2 gets order_status_s and hides belowLine, while
        // positions 0 and 1 keep the line and use order_status_n.
        if (position == lastSize - 1) {
            viewholder.statusIcon.setImageResource(R.mipmap.order_status_s);
            viewholder.belowLine.setVisibility(View.GONE);
        } else {
            viewholder.belowLine.setVisibility(View.VISIBLE);
            viewholder.statusIcon.setImageResource(R.mipmap.order_status_n);
        }
        // The first row hides the line above it. With a single entry both lines are hidden, since
        // position 0 also equals lastSize - 1.
        if (position == 0) {
            viewholder.aboveLine.setVisibility(View.GONE);
        } else {
            viewholder.aboveLine.setVisibility(View.VISIBLE);
        }

        // The panel shows when either reason is non-empty. If both are set, the audit reason is
        // written second and overwrites the caption and text, so only it is shown.
        if (EmptyUtil.isEmpty(orderStatusEntity.refundReason) && EmptyUtil.isEmpty(orderStatusEntity.auditReason)){
            viewholder.refund_layout.setVisibility(View.GONE);
        }else {
            viewholder.refund_layout.setVisibility(View.VISIBLE);
            if (!EmptyUtil.isEmpty(orderStatusEntity.refundReason)){
                viewholder.reason.setText("退单理由：");
                viewholder.refundReason.setText(orderStatusEntity.refundReason);
            }
            if (!EmptyUtil.isEmpty(orderStatusEntity.auditReason)){
                viewholder.reason.setText("拒绝理由：");
                viewholder.refundReason.setText(orderStatusEntity.auditReason);
            }

        }
        return convertView;
    }

    /**
     * Keeps one row's views so recycled rows skip the lookups.
     */
    static class ViewHolder {
        @Bind(R.id.status_icon)
        ImageView statusIcon;
        @Bind(R.id.above_line)
        View aboveLine;
        @Bind(R.id.below_line)
        View belowLine;
        @Bind(R.id.status_text)
        TextView statusText;
        @Bind(R.id.status_time)
        TextView statusTime;
        @Bind(R.id.status_desc)
        TextView statusDesc;
        @Bind(R.id.reason)
        TextView reason;
        @Bind(R.id.refundReason)
        TextView refundReason;
        @Bind(R.id.refund_layout)
        LinearLayout refund_layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
