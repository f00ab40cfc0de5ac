/*
 * One picture in the image list, with its path, upload key and upload state. It is passed between
 * screens as a Parcelable and is also Serializable. Parceling writes and reads the four fields in
 * the same order, and the decoded Bitmap is left out of both forms. getBitmap decodes the file
 * lazily at reduced size and caches the result until setImagePath clears it.
 */
package com.syvimex.patient.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 选择或拍摄的一张图片。imageId 为 "-1" 的是添加图片的按钮项，"-2" 是拍照得到的图片。
 */
public class ImageItem implements Parcelable, Serializable {
    // 缩略图最长边不超过此值
    private static final int MAX_SIDE = 800;

    public String imageId;
    // 本地路径
    public String imagePath;
    // 上传到 OSS 后的 key
    public String objectKey;
    // 上传状态：0 未上传，1 上传成功，2 上传失败，3 上传中
    public int UploadStutas;
    // 由 imagePath 解码的图片，不随序列化传递
    private transient Bitmap bitmap;

    public ImageItem() {
    }

    protected ImageItem(Parcel in) {
        imageId = in.readString();
        imagePath = in.readString();
        objectKey = in.readString();
        // Must read in exactly the order writeToParcel writes: imageId, imagePath, objectKey,
        // UploadStutas.
        UploadStutas = in.readInt();
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageId);
        dest.writeString(imagePath);
        dest.writeString(objectKey);
        dest.writeInt(UploadStutas);
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
        // Drops the cached image, so the next getBitmap decodes the new path.
        bitmap = null;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setUploadStutas(int uploadStutas) {
        UploadStutas = uploadStutas;
    }

    /**
     * 按 imagePath 解码缩小后的图片，解码一次后复用；没有路径或解码失败返回 null
     */
    public Bitmap getBitmap() {
        if (bitmap == null && imagePath != null && imagePath.length() > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass only reads the dimensions into options, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            int sample = 1;
            // Doubles the sample until both sides fit within MAX_SIDE. For example, a 3000x2000
            // image gives 1500x1000 at 2, which is still too big, and 750x500 at 4, which fits, so
            // the sample is 4. Powers of two match how the decoder applies inSampleSize. If the
            // bounds pass fails, both sizes are -1 and the sample stays 1.
            while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            // May return null if the file cannot be decoded; the field then stays null, so the
            // next call tries again.
            bitmap = BitmapFactory.decodeFile(imagePath, options);
        }
        return bitmap;
    }
}
