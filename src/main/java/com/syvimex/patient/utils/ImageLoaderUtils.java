/*
 * Wraps Universal Image Loader. Every display call first makes sure the shared loader is
 * configured, then builds options whose fallback image is the drawable the ImageView had before
 * its first load. The variants differ only in their displayer or disk caching, and getLoaderCache
 * measures the disk cache folder.
 */
package com.syvimex.patient.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.syvimex.patient.R;
import com.syvimex.patient.TMApplication;

/**
 * 图片加载（Universal Image Loader），第一次使用时初始化
 */
public class ImageLoaderUtils {

    /**
     * Synchronized so concurrent first calls configure the singleton only once; init uses the
     * application context, so no activity is retained.
     */
    private static synchronized ImageLoader getLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            // 磁盘缓存放在单独的目录，清除缓存时只清图片
            Context context = TMApplication.getInstance();
            loader.init(new ImageLoaderConfiguration.Builder(context)
                    .diskCache(new UnlimitedDiskCache(StorageUtils.getIndividualCacheDirectory(context)))
                    .build());
        }
        return loader;
    }

    /**
     * 地址为空或加载失败时显示布局中的占位图（第一次加载前记下，没有时为空）
     */
    private static DisplayImageOptions.Builder defaultOptions(ImageView imageView) {
        // The tag records the layout placeholder on first use, because later the view shows a
        // loaded bitmap, which must not become the fallback for the next URL.
        Object placeholder = imageView.getTag(R.id.image_placeholder);
        if (placeholder == null) {
            // A non-Drawable marker stands for "no placeholder", since a null tag means nothing is
            // recorded yet.
            placeholder = imageView.getDrawable() == null ? "" : imageView.getDrawable();
            imageView.setTag(R.id.image_placeholder, placeholder);
        }
        Drawable drawable = placeholder instanceof Drawable ? (Drawable) placeholder : null;
        // Reset before loading clears the old image in a reused view; RGB_565 uses 2 bytes per
        // pixel instead of 4.
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(drawable)
                .showImageOnFail(drawable)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * 网络图片，默认配置
     */
    public static void ImageLoaderDefaultAppOptions(String url, ImageView imageView) {
        getLoader().displayImage(url, imageView, defaultOptions(imageView).build());
    }

    /**
     * 圆形图片
     */
    public static void loadCircleImage(String url, ImageView imageView) {
        getLoader().displayImage(url, imageView, defaultOptions(imageView).displayer(new CircleBitmapDisplayer()).build());
    }

    /**
     * 圆角图片，angle为圆角半径（像素）
     */
    public static void loadImageWithAngle(String url, ImageView imageView, int angle) {
        getLoader().displayImage(url, imageView, defaultOptions(imageView).displayer(new RoundedBitmapDisplayer(angle)).build());
    }

    /**
     * 本地图片
     */
    public static void displayFromSDCard(String path, ImageView imageView) {
        // The file scheme lets the loader read a local path; disk caching is off because the file
        // is already on disk.
        getLoader().displayImage("file://" + path, imageView, defaultOptions(imageView).cacheOnDisk(false).build());
    }

    /**
     * 磁盘缓存大小（字节）
     */
    public static long getLoaderCache() {
        DiskCache diskCache = getLoader().getDiskCache();
        return DataCleanManager.getFolderSize(diskCache.getDirectory());
    }
}
