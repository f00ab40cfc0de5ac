/*
 * Shows a list of CityEntity items as rows, each with one label holding the city's name. The
 * constructor or setSubList sets the list that getCount and getView read. Rows are inflated from
 * product_category_item once and then recycled, with their ViewHolder in the view tag. The adapter
 * also stores a listener whose interface takes one CityEntity in selectCity.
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
import com.syvimex.patient.entity.CityEntity;
import com.syvimex.patient.utils.EmptyUtil;

import java.util.List;

public class AppointmentSecondStepAdapter extends ArrayAdapter<CityEntity> {

    private LayoutInflater mInflater;
    private List<CityEntity> cities;
    private setSelectCity setSelectCity;

    public AppointmentSecondStepAdapter(Context context, List<CityEntity> cities) {
        super(context, 0);
        this.cities = cities;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the given list by reference and asks the attached view to reload the count and rows.
     */
    public void setSubList(List<CityEntity> list) {
        this.cities = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return !EmptyUtil.isEmpty(cities) ? cities.size() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // The position is always below getCount, so the list is non-empty whenever a row is asked
        // for.
        CityEntity cityEntity = cities.get(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.product_category_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.categoryText.setText(cityEntity.getName());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.category_text)
        TextView categoryText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Stores the listener in the field of the same type name. Setting it again replaces the
     * previous listener.
     */
    public void setSelectCity(setSelectCity listener) {
        this.setSelectCity = listener;
    }

    public static interface setSelectCity{
        void selectCity(CityEntity city);
    }

}
