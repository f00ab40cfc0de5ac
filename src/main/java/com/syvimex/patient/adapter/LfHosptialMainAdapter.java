/*
 * Lists hospitals as lfhosptialmainadapter rows, each showing the photo, name, grade and key
 * department of a HospitalEntity. The adapter keeps its own list rather than using ArrayAdapter's
 * storage. setSubList swaps in a new list and requests a redraw, getCount reports its size, and
 * getView reads it by position. Row views are bound once through ButterKnife into a ViewHolder
 * stored in the view's tag, and the holder is reused when the row is recycled.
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
import com.syvimex.patient.entity.FilterHospital;
import com.syvimex.patient.entity.HospitalEntity;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.ImageLoaderUtils;

import java.util.List;

public class LfHosptialMainAdapter extends ArrayAdapter<FilterHospital> {
    private List<HospitalEntity> filterHospitalLists;
    private LayoutInflater mInflater;

    public LfHosptialMainAdapter(Context context, List<HospitalEntity> filterHospitalLists) {
        // Resource 0 is not used, since getView inflates the row layout itself.
        super(context, 0);
        this.filterHospitalLists = filterHospitalLists;
        mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

    }
    public void setSubList(List<HospitalEntity> filterHospitalLists){
        this.filterHospitalLists = filterHospitalLists;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null or empty list reports zero rows, so getView is not asked for a row from it.
        if(EmptyUtil.isEmpty(filterHospitalLists)){
            return 0;
        }
        return filterHospitalLists.size();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HospitalEntity filterHospital= filterHospitalLists.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lfhosptialmainadapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image is requested on every call, so a recycled row's ImageView is pointed at the
        // current hospital's photo instead of keeping the previous one.
        ImageLoaderUtils.loadImageWithAngle(filterHospital.getPhotoUrl(), holder.hotHospitalIcon,10);
        holder.hotHospitalName.setText(filterHospital.getName());
        holder.hotHospitalLevel.setText(filterHospital.getGrade());
        holder.hotHospitalGoodat.setText(filterHospital.getKeyDepartment());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.hot_hospital_icon)
        ImageView hotHospitalIcon;
        @Bind(R.id.hot_hospital_name)
        TextView hotHospitalName;
        @Bind(R.id.hot_hospital_level)
        TextView hotHospitalLevel;
        @Bind(R.id.hot_hospital_goodat)
        TextView hotHospitalGoodat;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
