/*
 * Shows a list of FilterHospital items as one-label rows, each holding the hospital's name. The
 * list comes from the constructor or from setSubList, and getCount and getView read the same
 * field. Row views are inflated once from product_category_item and then recycled, with their
 * ViewHolder kept in the tag.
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

public class AllHositailAdapter extends ArrayAdapter<String> {

    private LayoutInflater mInflater;
    private List<FilterHospital> hospitalEntities;


    public AllHositailAdapter(Context context, List<FilterHospital> hospitalEntities) {
        super(context, 0);
        this.hospitalEntities = hospitalEntities;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The list is kept by reference. notifyDataSetChanged makes the attached view re-read the
     * count and the rows.
     */
    public void setSubList(List<FilterHospital> list) {
        this.hospitalEntities = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return !EmptyUtil.isEmpty(hospitalEntities) ? hospitalEntities.size() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        FilterHospital hospitalEntity = hospitalEntities.get(position);
        ViewHolder viewHolder;

        // Only an absent convertView needs inflating and binding. A recycled view already carries
        // its holder, which is why every view this adapter returns has one set as its tag.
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

}
