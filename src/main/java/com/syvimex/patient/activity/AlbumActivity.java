/*
 * Lets the user pick photos from the device's albums in a grid. onCreate reads the already chosen
 * list from the intent, loads buckets through AlbumBitmapUtils and shows all images. Tapping a
 * cell toggles it in selectItems, unless the image is already in the incoming list or the combined
 * count has reached WWConstant.MAXPHOTONUM. The title button shows the running count and calls
 * complete, which builds the returned list. The grid adapter and the click handler both index into
 * showItems, so it must change only together with notifyDataSetChanged.
 */
package com.syvimex.patient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.WWConstant;
import com.syvimex.patient.customAlertDialog.AlertView;
import com.syvimex.patient.customAlertDialog.OnItemClickListener;
import com.syvimex.patient.entity.ImageBucket;
import com.syvimex.patient.entity.ImageItem;
import com.syvimex.patient.utils.AlbumBitmapUtils;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.ImageLoaderUtils;
import com.syvimex.patient.utils.ScreenUtils;
import com.syvimex.patient.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 从系统相册选择图片。收到预约页的选择列表 "templist"（末尾可能有添加按钮项 "-1"），
 * 点完成时把新选的图片接在已有图片后面，以 "templist" 带回；已在列表中的图片不能在这里取消。
 */
public class AlbumActivity extends BaseActivity {

    private GridView album_gridview;
    private TextView album_bucket;
    /**
     * The caller's list: its photo count from getPhotoCount counts toward the limit, and its
     * entries are shown checked but can't be deselected.
     */
    private ArrayList<ImageItem> tempSelectBitmap;
    private List<ImageBucket> imageBuckets;
    private List<ImageItem> showItems = new ArrayList<ImageItem>();
    // 本次新选的图片
    private ArrayList<ImageItem> selectItems = new ArrayList<ImageItem>();
    private AlbumAdapter albumAdapter;
    private AlertView alertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_album);
        super.setTitleLayoutVisible(true);
        title.setText("相册");
        life_text.setVisibility(View.VISIBLE);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                complete();
            }
        });
        album_gridview = (GridView) findViewById(R.id.album_gridview);
        album_bucket = (TextView) findViewById(R.id.album_bucket);
        // A missing extra gives null, which is replaced by an empty list so the later loops and
        // counts work.
        tempSelectBitmap = getIntent().getParcelableArrayListExtra("templist");
        if (tempSelectBitmap == null) {
            tempSelectBitmap = new ArrayList<ImageItem>();
        }
        imageBuckets = AlbumBitmapUtils.getImageBuckets(mContext);
        albumAdapter = new AlbumAdapter();
        album_gridview.setAdapter(albumAdapter);
        album_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectItem(showItems.get(position));
            }
        });
        album_bucket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectBucket();
            }
        });
        // Starts with all albums merged; setCountText then shows the already chosen photos before
        // any tap.
        showBucket(-1);
        setCountText();
    }

    /**
     * 显示一个相册的图片，-1 为全部图片
     */
    private void showBucket(int index) {
        // Index -1 concatenates every bucket in bucket order. Any other index must be valid in
        // imageBuckets.
        showItems.clear();
        if (index < 0) {
            for (ImageBucket imageBucket : imageBuckets) {
                showItems.addAll(imageBucket.imageList);
            }
            album_bucket.setText("全部图片");
        } else {
            showItems.addAll(imageBuckets.get(index).imageList);
            album_bucket.setText(imageBuckets.get(index).bucketName);
        }
        albumAdapter.notifyDataSetChanged();
        if (showItems.isEmpty()) {
            loading_layout.setEmptyInfo("没有图片");
            loadingEmpty();
        }
    }

    private void selectBucket() {
        // Entry 0 is the merged view, so list entry i maps to bucket i-1; tapping the second entry
        // shows bucket 0.
        String[] names = new String[imageBuckets.size() + 1];
        names[0] = "全部图片";
        for (int i = 0; i < imageBuckets.size(); i++) {
            names[i + 1] = imageBuckets.get(i).bucketName + "(" + imageBuckets.get(i).count + ")";
        }
        alertView = new AlertView("选择相册", null, "取消", null, names, mContext, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Only non-negative positions change the view, and position - 1 turns entry 0 into
                // -1, the all-images view.
                if (position >= 0) {
                    showBucket(position - 1);
                }
            }
        });
        alertView.show();
    }

    private void selectItem(ImageItem imageItem) {
        // Images from the caller's list can't be toggled here; the tap only shows a notice.
        if (isInTempList(imageItem)) {
            ToastUtil.showShort("该图片已添加");
            return;
        }
        ImageItem selected = findSelected(imageItem);
        if (selected != null) {
            selectItems.remove(selected);
        } else if (AlbumBitmapUtils.getPhotoCount(tempSelectBitmap) + selectItems.size() >= WWConstant.MAXPHOTONUM) {
            ToastUtil.showShort("最多选择" + WWConstant.MAXPHOTONUM + "张图片");
            return;
        } else {
            selectItems.add(imageItem);
        }
        albumAdapter.notifyDataSetChanged();
        setCountText();
    }

    private void setCountText() {
        // If getPhotoCount gives 3 and two images are newly picked, this shows 完成(5/12).
        right_text.setText("完成(" + (AlbumBitmapUtils.getPhotoCount(tempSelectBitmap) + selectItems.size())
                + "/" + WWConstant.MAXPHOTONUM + ")");
    }

    /**
     * 已有图片在前、新选的在后，添加按钮项放在末尾，选满时去掉
     */
    private void complete() {
        // The add item (imageId "-1") is pulled out of the incoming list so it can be placed after
        // the new picks.
        ArrayList<ImageItem> result = new ArrayList<ImageItem>();
        ImageItem addItem = null;
        for (ImageItem imageItem : tempSelectBitmap) {
            if ("-1".equals(imageItem.imageId)) {
                addItem = imageItem;
            } else {
                result.add(imageItem);
            }
        }
        result.addAll(selectItems);
        // A new add item is made when the caller sent none, so result always ends with one before
        // isRemoveLastItem runs.
        if (addItem == null) {
            addItem = new ImageItem();
            addItem.setImageId("-1");
        }
        result.add(addItem);
        // Its return value is unused, so the call matters only for any change it makes to result
        // in place.
        AlbumBitmapUtils.isRemoveLastItem(result);
        Intent intent = new Intent();
        intent.putExtra("templist", result);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private boolean isInTempList(ImageItem imageItem) {
        for (ImageItem item : tempSelectBitmap) {
            // Matching is by imagePath, and entries with an empty path never count as a match.
            if (!EmptyUtil.isEmpty(item.imagePath) && item.imagePath.equals(imageItem.imagePath)) {
                return true;
            }
        }
        return false;
    }

    private ImageItem findSelected(ImageItem imageItem) {
        for (ImageItem item : selectItems) {
            // Returns the stored instance so that remove deletes that exact object; matching is by
            // path, not by reference.
            if (item.imagePath.equals(imageItem.imagePath)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open album chooser first instead of leaving the page.
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
            return;
        }
        super.onBackPressed();
    }

    private class AlbumAdapter extends BaseAdapter {
        /**
         * Cell height is one third of the screen width, computed once when the adapter is created.
         */
        private int itemSize = ScreenUtils.getScreenWidth(mContext) / 3;

        @Override
        public int getCount() {
            return showItems.size();
        }

        @Override
        public Object getItem(int position) {
            return showItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album_grid, parent, false);
                // Layout params are set only on newly inflated cells; recycled cells keep the ones
                // they already have.
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
            }
            ImageView album_image = (ImageView) convertView.findViewById(R.id.album_image);
            TextView album_check = (TextView) convertView.findViewById(R.id.album_check);
            ImageItem imageItem = showItems.get(position);
            ImageLoaderUtils.displayFromSDCard(imageItem.getImagePath(), album_image);
            // A cell shows as checked when it is in the caller's list or newly picked, so both
            // kinds look the same in the grid.
            boolean checked = isInTempList(imageItem) || findSelected(imageItem) != null;
            album_check.setVisibility(checked ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
