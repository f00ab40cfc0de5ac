/*
 * Feeds banner images to an infinite pager. getItemCount reports how many BannerEntity items there
 * are, and getView fills one item_infinite_viewpager page per position with the banner's photo.
 * Tapping a page opens a screen chosen by the banner's type and passes its typeValue as an extra.
 * setmAds swaps the banner list and requests a redraw, and a null list counts as zero pages.
 */
package com.syvimex.patient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvimex.patient.InfiniteViewPager.InfinitePagerAdapter;
import com.syvimex.patient.R;
import com.syvimex.patient.activity.DoctorInfoActivity;
import com.syvimex.patient.activity.HospitalInfoActivity;
import com.syvimex.patient.activity.LinkUrlActivity;
import com.syvimex.patient.entity.BannerEntity;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.ImageLoaderUtils;

import java.util.List;

public class MainAdsAdapter extends InfinitePagerAdapter {
    private Context mContext;
    private List<BannerEntity> mAds;
    private final LayoutInflater mInflater;

    public MainAdsAdapter(Context context, List<BannerEntity> ads) {
        mAds=ads;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setmAds(List<BannerEntity> allPict) {
        mAds=allPict;
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            // With attachToRoot false, the page's layout params come from container without the
            // view being added to it here.
            view = mInflater.inflate(R.layout.item_infinite_viewpager, container, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        final BannerEntity  item = mAds.get(position);
        ImageLoaderUtils.ImageLoaderDefaultAppOptions(item.getPhotoUrl(),  holder.image);
        // The listener is replaced on every call because the view may be recycled, and it captures
        // this call's item, so a tap acts on the banner now shown.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Types are matched by exact, case-sensitive strings. "LINKURL" opens
                // LinkUrlActivity with extra "LINKURL", "DOCTOR" opens DoctorInfoActivity with
                // extra "intentdoctor", and "HOSPITAL" opens HospitalInfoActivity with extra
                // "hospital". "BLANK" and any other value do nothing. The checks are separate ifs,
                // but the values differ, so one tap starts at most one activity.
                if(!EmptyUtil.isEmpty(item.type)){
                    if(item.type.equals("LINKURL")){
                        Intent intentlinkurl=new Intent(mContext,LinkUrlActivity.class)
                                .putExtra("LINKURL",item.typeValue);
                        mContext.startActivity(intentlinkurl);
                    }
                         if(item.type.equals("DOCTOR")){
                            Intent intentdoctor=new Intent(mContext, DoctorInfoActivity.class);
                            intentdoctor.putExtra("intentdoctor",item.typeValue);
                            mContext.startActivity(intentdoctor);
                        }
                         if(item.type.equals("HOSPITAL")){
                            Intent intenthospital=new Intent(mContext, HospitalInfoActivity.class)
                                    .putExtra("hospital",item.typeValue);
                            mContext.startActivity(intenthospital);
                        }
                         if(item.type.equals("BLANK")){
                             //不做跳转
                        }
                }
            }
        });
        return view;
    }

    private static class ViewHolder {
        ImageView image;

        public ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.item_image);
        }
    }

    @Override
    public int getItemCount() {
        return mAds == null ? 0 : mAds.size();
    }


}
