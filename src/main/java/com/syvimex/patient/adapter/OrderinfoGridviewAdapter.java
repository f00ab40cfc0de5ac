/*
 * Shows a grid of picture strings, one image per cell, with each cell's height set to a third of
 * the screen width. The screen width is read once in the constructor. setSubList can swap the list
 * that getCount and getView read. A tap on a cell hands the whole list and the tapped position to
 * ZoomPhotoViewNormalManager.
 */
package com.syvimex.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syvimex.patient.R;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.ImageLoaderUtils;
import com.syvimex.patient.utils.ScreenUtils;
import com.syvimex.patient.widget.ZoomPhotoViewNormalManager;

import java.util.ArrayList;

public class OrderinfoGridviewAdapter extends ArrayAdapter<String> {
    private LayoutInflater mInflater;
    private ArrayList<String> pics;
    private int screenWidth;
    private Context mContext;

    public OrderinfoGridviewAdapter(Context context, ArrayList<String> pics) {
        super(context, 0);
        this.pics = pics;
        this.mContext = context;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    /**
     * Replaces the list by reference and asks the grid to redraw; getCount then reports the new
     * list's size.
     */
    public void setSubList(ArrayList<String> pics) {
        this.pics = pics;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return EmptyUtil.isEmpty(pics) ? 0 : pics.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final String item = pics.get(position);
        ViewHolder viewholder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.orderinfo_item, null);
            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        ViewGroup.LayoutParams lp = viewholder.orderinfo_image.getLayoutParams();
        // Integer division, e.g. a 1080-pixel-wide screen gives 360-pixel cells. The height is set
        // on every call, so recycled cells get it too.
        lp.height = screenWidth / 3;
        viewholder.orderinfo_image.setLayoutParams(lp);
        // Passes the picture string and the cell's image view to ImageLoaderUtils.
        ImageLoaderUtils.ImageLoaderDefaultAppOptions(item, viewholder.orderinfo_image);
        // The listener is replaced on each bind, so the position it captures always matches the
        // current cell rather than the one the recycled view showed before. The manager object
        // built on tap is not kept.
        viewholder.orderinfo_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZoomPhotoViewNormalManager zoomPhotoViewManager =
                        new ZoomPhotoViewNormalManager(pics, mContext, position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.orderinfo_image)
        ImageView orderinfo_image;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
