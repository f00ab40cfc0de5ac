/*
 * Manages a selection list whose last entry may be an add-button placeholder with imageId "-1",
 * and groups the device's images from the MediaStore by album. The list helpers skip or remove
 * that placeholder. getImageBuckets builds all buckets in a single pass over a cursor sorted
 * newest first.
 */
package com.syvimex.patient.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.syvimex.patient.WWConstant;
import com.syvimex.patient.entity.ImageBucket;
import com.syvimex.patient.entity.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册图片：读取系统图库，处理选择列表末尾的添加按钮项（imageId 为 "-1"）
 */
public class AlbumBitmapUtils {

    /**
     * 已选满 MAXPHOTONUM 张时去掉末尾的添加按钮项
     * @return 是否去掉了
     */
    public static boolean isRemoveLastItem(List<ImageItem> list) {
        // With a limit of N, N photos plus the trailing placeholder give N + 1 entries, which
        // exceeds the limit, so the placeholder is dropped; a list whose last entry is a photo is
        // left unchanged.
        if (list.size() > WWConstant.MAXPHOTONUM && "-1".equals(list.get(list.size() - 1).imageId)) {
            list.remove(list.size() - 1);
            return true;
        }
        return false;
    }

    /**
     * 选择列表中的图片数，不算添加按钮项
     */
    public static int getPhotoCount(List<ImageItem> list) {
        int count = 0;
        for (ImageItem imageItem : list) {
            if (!"-1".equals(imageItem.imageId)) {
                count++;
            }
        }
        return count;
    }

    /**
     * 按相册分组读取系统图库的图片，新的在前
     */
    public static List<ImageBucket> getImageBuckets(Context context) {
        // Insertion order keeps the buckets in the order their newest image appears, since rows
        // arrive newest first; images within each bucket stay newest first too.
        Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return new ArrayList<ImageBucket>();
        }
        try {
            while (cursor.moveToNext()) {
                ImageItem imageItem = new ImageItem();
                // Column indexes follow the columns array: 0 is the id, 1 the file path, 2 the
                // album name.
                imageItem.setImageId(cursor.getString(0));
                imageItem.setImagePath(cursor.getString(1));
                String name = cursor.getString(2);
                // Images without an album name share one fallback bucket.
                if (name == null) {
                    name = "其他";
                }
                ImageBucket bucket = buckets.get(name);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = name;
                    bucket.imageList = new ArrayList<ImageItem>();
                    buckets.put(name, bucket);
                }
                bucket.imageList.add(imageItem);
                bucket.count++;
            }
        } finally {
            cursor.close();
        }
        return new ArrayList<ImageBucket>(buckets.values());
    }
}
