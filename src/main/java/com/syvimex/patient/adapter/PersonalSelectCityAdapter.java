/*
 * Lists CCity entries, one row each, showing the text from getC_name in rows inflated from
 * product_category_item. Rows are recycled with a ViewHolder kept as the row's tag. ArrayAdapter's
 * own storage is left empty; getCount and getView read the list given to the constructor.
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
import com.syvimex.patient.entity.CCity;
import com.syvimex.patient.utils.EmptyUtil;

import java.util.List;

/**
 * 选择城市 适配器
 */
public class PersonalSelectCityAdapter extends ArrayAdapter<CCity> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<CCity> provinces;

    /**
     * Keeps the caller's list by reference, so changes made to it show once the adapter is told
     * its data changed.
     */
    public PersonalSelectCityAdapter(Context context, List<CCity> provinces) {
        super(context, 0);
        this.mContext = context;
        this.provinces = provinces;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // EmptyUtil.isEmpty guards the size call; when it reports the list empty, no rows are
        // shown.
        return EmptyUtil.isEmpty(provinces) ? 0 : provinces.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CCity item = provinces.get(position);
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
        viewholder.categoryText.setText(item.getC_name());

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
