/*
 * Builds and caches one OssService for the image bucket, wrapping an OSS client set up with
 * timeouts, retries and a concurrency cap. The endpoint comes from the system property patient.oss
 * when set, else the built-in default. initOSS rereads it on every call and rebuilds the client
 * only when it differs from the endpoint last used, so changing the property takes effect on the
 * next call. Being synchronized, concurrent callers share one instance.
 */
package com.syvimex.patient.utils;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.syvimex.patient.oss.OssService;

/**
 * 图片服务器(OSS)初始化
 */
public class OssUtils {

    /**
     * 存放图片的 bucket
     */
    public static final String BUCKET = "wwys-patient";
    private static final String ENDPOINT = "http://oss-cn-shenzhen.aliyuncs.com";
    // 系统属性 patient.oss 设置时，使用该服务器地址
    public static final String ENDPOINT_PROPERTY = "patient.oss";
    private static final String ACCESS_KEY_ID = "patientAccessKeyId";
    private static final String ACCESS_KEY_SECRET = "patientAccessKeySecret";

    private static OssService ossService;
    private static String ossEndpoint;

    public static String getEndpoint() {
        return System.getProperty(ENDPOINT_PROPERTY, ENDPOINT);
    }

    /**
     * 各页面共用一个 OssService，服务器地址改变时重新创建
     */
    public static synchronized OssService initOSS(Context context) {
        String endpoint = getEndpoint();
        // Rebuild when nothing is cached yet or the endpoint changed; otherwise the existing
        // service is returned untouched.
        if (ossService == null || !endpoint.equals(ossEndpoint)) {
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);
            // 地址是 IP 时 SDK 用这个值作请求的 Host
            Uri uri = Uri.parse(endpoint);
            conf.setIpWithHeader(uri.getPort() == -1 ? uri.getHost() : uri.getHost() + ":" + uri.getPort());
            OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET);
            OSS oss = new OSSClient(context.getApplicationContext(), endpoint, credentialProvider, conf);
            ossService = new OssService(oss, BUCKET);
            ossEndpoint = endpoint;
        }
        return ossService;
    }
}
