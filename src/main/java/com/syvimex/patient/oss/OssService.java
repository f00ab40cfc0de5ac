/*
 * Wraps an OSS client and a bucket name to upload a local file under a key and to delete a key.
 * The upload passes the caller's completion and progress callbacks straight through. The delete
 * uses its own callback, which logs the outcome and calls onDeleted only on success. Neither
 * method switches threads, so callers that touch views must dispatch themselves, for example
 * through UICallback.
 */
package com.syvimex.patient.oss;

import android.view.View;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.syvimex.patient.utils.LogUtil;

/**
 * 图片服务器(OSS)的上传和删除，回调都在 OSS 的后台线程执行
 */
public class OssService {

    private OSS oss;
    private String bucket;

    public OssService(OSS oss, String bucket) {
        this.oss = oss;
        this.bucket = bucket;
    }

    /**
     * 上传本地图片
     * @param object    图片在服务器上的 key
     * @param localFile 本地路径
     */
    public void asyncPutImage(String object, String localFile,
                              OSSCompletedCallback<PutObjectRequest, PutObjectResult> userCallback,
                              OSSProgressCallback<PutObjectRequest> progressCallback) {
        PutObjectRequest put = new PutObjectRequest(bucket, object, localFile);
        // Set before the request is handed to asyncPutObject; a null callback is passed on as is.
        put.setProgressCallback(progressCallback);
        oss.asyncPutObject(put, userCallback);
    }

    /**
     * 删除服务器上的图片，删除成功后回调 onDeleted（参数为 null）；失败只记日志
     */
    public void deleteOss(String objectKey, final View.OnClickListener onDeleted) {
        DeleteObjectRequest delete = new DeleteObjectRequest(bucket, objectKey);
        // The listener is used only as a plain callback: its view argument is null, so it must not
        // touch the view it is given.
        oss.asyncDeleteObject(delete, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                LogUtil.d("删除成功==" + request.getObjectKey());
                // Not called on failure, so a caller waiting for it gets no signal in that case.
                onDeleted.onClick(null);
            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Whichever of the two exceptions is non-null is logged, with the client one
                // checked first.
                LogUtil.d("删除失败==" + request.getObjectKey() + "==" + (clientException != null ? clientException : serviceException));
            }
        });
    }
}
