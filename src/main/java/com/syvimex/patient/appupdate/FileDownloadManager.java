/*
 * Wraps the system DownloadManager for the app-update package. A single shared instance queues the
 * APK download to a fixed update path. It later reports that download's status and file Uri by the
 * id that startDownload returned. Callers must keep that id themselves between calls, because
 * nothing here stores it.
 */
package com.syvimex.patient.appupdate;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.syvimex.patient.WWConstant;

import java.io.File;

/**
 * 用系统的DownloadManager下载升级包
 */
public class FileDownloadManager {

    private static FileDownloadManager instance;
    private DownloadManager dm;

    private FileDownloadManager(Context context) {
        // Using the application context means the singleton never holds on to the activity that
        // first created it.
        dm = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static synchronized FileDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileDownloadManager(context);
        }
        return instance;
    }

    public DownloadManager getDm() {
        return dm;
    }

    /**
     * 开始下载到升级包目录，返回下载id
     */
    public long startDownload(String url, String title, String description) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Every download is saved under the same folder and file name taken from WWConstant, so
        // each new download targets the path of the previous one.
        request.setDestinationUri(Uri.fromFile(new File(WWConstant.updatepath, WWConstant.updateapk)));
        return dm.enqueue(request);
    }

    /**
     * 下载状态（DownloadManager.STATUS_*），找不到该下载时为-1
     */
    public int getDownloadStatus(long downloadId) {
        // Filtering by a single id gives a cursor with at most one row.
        Cursor c = dm.query(new DownloadManager.Query().setFilterById(downloadId));
        if (c == null) {
            return -1;
        }
        try {
            if (c.moveToFirst()) {
                return c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
            // An id the system no longer knows gives an empty cursor, which is reported as -1 like
            // a null cursor.
            return -1;
        } finally {
            c.close();
        }
    }

    /**
     * 已下载文件的Uri，未完成时为null
     */
    public Uri getDownloadUri(long downloadId) {
        return dm.getUriForDownloadedFile(downloadId);
    }
}
