/*
 * Shows CityEntity names, one TextView row each, from a list held in the cities field rather than
 * in the ArrayAdapter's own store. setSubList swaps that list and redraws, while getCount and
 * getView read only the field and recycle rows through a ViewHolder kept in each view's tag.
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

public class SubLocationAdapter extends ArrayAdapter<CityEntity> {

  private LayoutInflater mInflater;
  private List<CityEntity> cities;

  public SubLocationAdapter(Context context, List<CityEntity> list) {
    // The resource id 0 is never used, because getView inflates its own layout.
    super(context, 0);
    this.cities = list;
    mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public void setSubList(List<CityEntity> list) {
    this.cities = list;
    notifyDataSetChanged();
  }

  @Override public int getCount() {
    // When EmptyUtil reports the list empty, the count is 0, so getView is never asked for an
    // item.
    return !EmptyUtil.isEmpty(cities) ? cities.size() : 0;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    CityEntity item = cities.get(position);
    ViewHolder holder;
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.product_category_item, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    }
    else {
      holder = (ViewHolder) convertView.getTag();
    }
    holder.categoryText.setText(item.getName());
    return convertView;
  }

  static class ViewHolder {
    @Bind(R.id.category_text) TextView categoryText;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  public List<CityEntity> getCityList() {
        return cities;
    }
}
