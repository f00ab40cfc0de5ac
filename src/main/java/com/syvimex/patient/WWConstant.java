/*
 * Shared constants: request codes for startActivityForResult, event type values, intent extra
 * keys, cache names, the photo limit, a service interval, and external-storage paths for temporary
 * photos and downloaded updates. The File and path values are computed from the external storage
 * directory when the class is first loaded.
 */
package com.syvimex.patient;

import android.os.Environment;

import java.io.File;

/**
 * 常量
 */
public class WWConstant {

    /**
     * 页面请求码
     */
    public static final int APPOINTMENTCODE = 1001;
    /**
     * Request codes must differ from each other so onActivityResult can tell which page returned.
     * The appointment steps reuse APPOINTMENTCODE at every level.
     */
    public static final int APPOINTMENTDEPARTCODE = 1002;
    public static final int PERSONALCHANGEPHONE = 1003;
    public static final int PERSONALSELECTADDRESS = 1004;

    /**
     * 事件类型
     */
    public static final int event0 = 0;
    public static final int event1 = 1;
    public static final int event2 = 2;
    public static final int event3 = 3;
    public static final int event5 = 5;

    /**
     * 传递医生信息的key
     */
    public static final String DECOTERNAME = "doctorinfo";
    /**
     * 从支付成功页进入我的订单
     */
    public static final String toOrderAc = "toOrderAc";

    /**
     * 缓存名称
     */
    public static final String ChatDoctorCache = "ChatDoctorCache";
    public static final String appointmentCache = "appointmentCache";
    public static final String appointmentCacheObject = "appointmentCacheObject";

    /**
     * 最多上传图片数
     */
    public static final int MAXPHOTONUM = 12;

    /**
     * 后台服务执行间隔（毫秒）
     */
    public static final long minutes = 30 * 60 * 1000;

    /**
     * 拍照临时目录
     */
    public static final File tmpDir = new File(Environment.getExternalStorageDirectory(), "patient/tmp");

    /**
     * 升级包下载目录和文件名
     */
    public static final String updatepath = Environment.getExternalStorageDirectory().getPath() + "/patient/download";
    public static final String updateapk = "patient.apk";
}
