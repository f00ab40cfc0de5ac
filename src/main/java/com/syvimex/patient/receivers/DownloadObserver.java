/*
 * Watches one DownloadManager entry and reports its progress as a whole percentage. onChange calls
 * run on the handler given to the constructor. On each change the observer queries the manager for
 * the download id fixed at construction, reads bytes downloaded and total size from the first row,
 * and sends the percentage to that same handler as the obj of a fresh Message. The cursor is
 * closed whether or not a row was found.
 */
package com.syvimex.patient.receivers;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.syvimex.patient.utils.LogUtil;

public class DownloadObserver extends ContentObserver {

    private Handler handler;
    private DownloadManager mDownloadManager;
    private Context context;
    private DownloadManager dm;
    private long downid;
    private DownloadManager.Query query;
    /**
     * Creates a content observer.
     *
     * @param handler The handler to run {@link #onChange} on, or null if none.
     */
    public DownloadObserver(Handler handler, Context c, long downloadId, DownloadManager dManager) {
        super(handler);
        this.handler = handler;
        downid = downloadId;
        context = c;
        dm = dManager;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downid);

        Cursor c = dm.query(query);
        if (c.moveToFirst()) {
            int downloadedColumn = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int totalColumn = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            float currentSize = c.getInt(downloadedColumn);
            float totalSize = c.getInt(totalColumn);

            // Example: 512 of 2048 bytes gives 25.0, sent as the Integer 25 after truncation.
            float progress = currentSize * 100 / totalSize;

            LogUtil.d("totalSize=="+totalSize);
            LogUtil.d("currentSize=="+currentSize);
            LogUtil.d("progress=="+progress);

            Message message = Message.obtain();
            message.obj = (int)progress;
            handler.sendMessage(message);
        }
        c.close();
    }
}
