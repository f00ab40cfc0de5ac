/*
 * Tests UpLoadView, the photo cell that uploads its image and offers a retry button when the
 * upload fails. Each test writes a small PNG to the cache, wraps it in an ImageItem followed by an
 * add tile, adds a new UpLoadView to a BaseActivity, and binds the item with setImageItem. One
 * test uses an upload server that was stopped, and expects the retry button to appear and stay
 * visible after a second bind. The other binds twice while the server is up and expects only one
 * upload to reach it.
 */
package com.syvimex.patient.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.syvimex.patient.Backend;
import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.entity.ImageItem;
import com.syvimex.patient.server.OssServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UpLoadViewTest {

    /** The device's image store: one photo. */
    public static class OnePhotoMediaStore extends ContentProvider {
        /**
         * Read by query as the row's path value; it is null unless set.
         */
        public static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection, so the three row values fill the requested
            // columns in order. A projection without exactly three columns makes addRow throw
            // IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"7", path, "Camera"});
            return cursor;
        }

        /**
         * Returning true reports the provider as loaded.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void storageDownShowsRetryButtonAlsoWhenBoundAgain() throws Exception {
        // The server is started and stopped at once, so the upload has nowhere to go and must
        // fail.
        new OssServer().start().stop();
        ImageItem item = photoItem();
        ArrayList<ImageItem> list = listOf(item);
        UpLoadView view = show(Robolectric.buildActivity(BaseActivity.class).setup().get());
        view.setImageItem(item, 0, list);
        Backend.waitFor(() -> view.again_button.getVisibility() == View.VISIBLE);
        // When the failure shows, the progress indicator must be hidden, not left spinning beside
        // the retry button.
        assertEquals(View.GONE, view.item_grida_progress.getVisibility());

        // the form binds every cell again when a photo is added or removed
        view.setImageItem(item, 0, list);
        // The second bind must keep the failed state and not reset the cell to uploading or idle.
        assertEquals(View.VISIBLE, view.again_button.getVisibility());
        assertEquals(View.GONE, view.item_grida_progress.getVisibility());
    }

    @Test
    public void cellBoundAgainWhileUploadingUploadsOnce() throws Exception {
        OssServer oss = new OssServer().start();
        ImageItem item = photoItem();
        ArrayList<ImageItem> list = listOf(item);
        UpLoadView view = show(Robolectric.buildActivity(BaseActivity.class).setup().get());
        view.setImageItem(item, 0, list);
        // The same item is bound a second time before its first upload can have finished.
        view.setImageItem(item, 0, list);
        // The test waits for the item's UploadStutas to reach 1 before checking how many uploads
        // happened.
        Backend.waitFor(() -> item.UploadStutas == 1);
        // The pause gives a second upload, if one were started, time to reach the server. Idling
        // the main looper then runs any posted callbacks before the count is taken.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one upload must have reached the server despite the two binds.
        assertEquals(1, oss.count());
        oss.stop();
    }

    private static ImageItem photoItem() throws Exception {
        ImageItem item = new ImageItem();
        item.setImageId("7");
        item.setImagePath(photo().getPath());
        return item;
    }

    /** The photo and the add tile after it, as the form lists them. */
    private static ArrayList<ImageItem> listOf(ImageItem item) {
        ArrayList<ImageItem> list = new ArrayList<>();
        list.add(item);
        ImageItem add = new ImageItem();
        // Id "-1" marks the trailing add tile, which sits after the photo just as the form lists
        // it.
        add.setImageId("-1");
        list.add(add);
        return list;
    }

    private static UpLoadView show(BaseActivity host) {
        UpLoadView view = new UpLoadView(host);
        ((ViewGroup) host.findViewById(R.id.base_content)).addView(view, 300, 300);
        return view;
    }

    private static File photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 by 30 bitmap is enough for a real, decodable image file; PNG is lossless,
            // so the quality value 100 has no effect.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
