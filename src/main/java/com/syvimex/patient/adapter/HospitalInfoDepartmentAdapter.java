/*
 * Shows DepartmentEntity names as radio_gridview_item cells and highlights at most one cell as
 * selected. The selected position is kept in clickTemp. setSeclection stores it and makes the
 * visible cells redraw. getView compares each cell's position with clickTemp to pick either the
 * highlighted or the plain background and text colour.
 */
package com.syvimex.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syvimex.patient.R;
import com.syvimex.patient.entity.DepartmentEntity;

import java.util.ArrayList;

public class HospitalInfoDepartmentAdapter extends BaseAdapter {
    private ArrayList<DepartmentEntity> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * -1 matches no position, because positions start at 0, so no cell is highlighted until
     * setSeclection is called.
     */
    private int clickTemp = -1;

    //标识选择的Item
    public void setSeclection(int position){
        clickTemp = position;
        notifyDataSetChanged();
    }
    public HospitalInfoDepartmentAdapter(ArrayList<DepartmentEntity> mList, Context mContext){
        this.mList = mList;
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

    }
    @Override
    public int getCount() {
        // mList must be non-null, because it is read directly with no empty check.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id identifies a cell only for the current list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.radio_gridview_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DepartmentEntity bean = mList.get(position);

        holder.textView1.setText(bean.getName());
        // Both branches set the background and the colour, because a recycled cell may still carry
        // the other style. For example, after setSeclection(2), cell 2 gets gradient_selector_box
        // and main_color. A reused view that was cell 2 and now shows cell 5 is reset to
        // gradient_box and color333333.
        if(clickTemp==position){
            holder.rlLayout.setBackgroundResource(R.drawable.gradient_selector_box);
            holder.textView1.setTextColor(mContext.getResources().getColor(R.color.main_color));
        }else{
            holder.rlLayout.setBackgroundResource(R.drawable.gradient_box);
            holder.textView1.setTextColor(mContext.getResources().getColor(R.color.color333333));
        }
        return convertView;
    }
    static class ViewHolder {
        @Bind(R.id.textView1)
        TextView textView1;
        @Bind(R.id.rl_layout)
        RelativeLayout rlLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
