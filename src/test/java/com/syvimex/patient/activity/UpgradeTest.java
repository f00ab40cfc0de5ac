/*
 * Tests the upgrade check that runs when MainActivity starts, by replacing the server's version
 * rule with chosen lowestVersion and lastVersion values. An app version below lowestVersion gives
 * the forced dialog, whose button queues the APK download. Below only lastVersion gives the
 * optional dialog. Below neither gives no dialog and sets downloadId to -1 in SPUtil. startMain
 * waits for either outcome, and find searches the window's view tree for the dialog layouts.
 * tearDown puts the server's original rule back after each test.
 */
package com.syvimex.patient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.syvimex.patient.Backend;
import com.syvimex.patient.R;
import com.syvimex.patient.appupdate.FileDownloadManager;
import com.syvimex.patient.server.BackendServer;
import com.syvimex.patient.utils.SPUtil;
import com.syvimex.patient.widget.ForceUpdateProgressLayout;
import com.syvimex.patient.widget.UpdateProgressLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The upgrade check at main start, against the stand-in's version rule (the app is 1.0.0). */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    private BackendServer server;
    /**
     * The rule the server started with: rule copies it, and tearDown restores it so later tests
     * see the original.
     */
    private JsonObject seedRule;
    private Application app;

    @Before
    public void setUp() {
        server = Backend.get();
        seedRule = server.home.version;
        app = RuntimeEnvironment.getApplication();
        // Clearing the SPUtil singleton keeps a downloadId from an earlier test from being read.
        ReflectionHelpers.setStaticField(SPUtil.class, "instance", null);
    }

    @After
    public void tearDown() {
        server.home.version = seedRule;
    }

    private void rule(String lowest, String last) {
        // A deep copy leaves the seed rule untouched while its two version fields are replaced.
        JsonObject rule = seedRule.deepCopy();
        rule.addProperty("lowestVersion", lowest);
        rule.addProperty("lastVersion", last);
        server.home.version = rule;
    }

    /** Starts the main screen and waits until the rule was applied (a dialog, or the download id cleared). */
    private MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Either a view with update_content appears, meaning a dialog was shown, or downloadId
        // becomes -1, meaning nothing was offered; the default of 0 keeps the wait going until one
        // of these happens.
        Backend.waitFor(() -> find(main.getWindow().getDecorView(), View.class, R.id.update_content) != null
                || SPUtil.getInstance(app).getLong("downloadId", 0) == -1);
        return main;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type, int id) {
        // Depth-first search that returns the first view of the type; an id of 0 matches any id,
        // which lets tests find a dialog layout by class alone.
        if (type.isInstance(root) && (id == 0 || root.getId() == id)) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void lowestAboveAppGivesForcedDialogWhoseButtonDownloads() {
        rule("1.0.1", "1.1.0");
        View decor = startMain().getWindow().getDecorView();
        assertNotNull(find(decor, ForceUpdateProgressLayout.class, 0));
        assertNull(find(decor, UpdateProgressLayout.class, 0));

        // Tapping goto_now queues a download; its id is read from SPUtil, and the shadow
        // DownloadManager's request for that id must point at the server's APK URL.
        find(decor, View.class, R.id.goto_now).performClick();
        DownloadManager dm = FileDownloadManager.getInstance(app).getDm();
        long id = SPUtil.getInstance(app).getLong("downloadId", -1);
        assertEquals(server.baseUrl() + "/download/patient.apk",
                shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());
    }

    @Test
    public void lowestBelowAndLastAboveGivesOptionalDialog() {
        rule("0.9.0", "1.1.0");
        View decor = startMain().getWindow().getDecorView();
        assertNotNull(find(decor, UpdateProgressLayout.class, 0));
        assertNull(find(decor, ForceUpdateProgressLayout.class, 0));
    }

    @Test
    public void versionPartsCompareAsNumbers() {
        // installed 1.9.0: 1.10.0 is newer, though it sorts lower as text
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9.0";
        rule("1.8.0", "1.10.0");
        assertNotNull(find(startMain().getWindow().getDecorView(), UpdateProgressLayout.class, 0));
    }

    @Test
    public void lowestAndLastBelowGiveNoDialog() {
        rule("0.9.0", "0.9.5");
        View decor = startMain().getWindow().getDecorView();
        assertNull(find(decor, UpdateProgressLayout.class, 0));
        assertNull(find(decor, ForceUpdateProgressLayout.class, 0));
        // With nothing offered, downloadId is set to -1, the same signal startMain waits for.
        assertEquals(-1, SPUtil.getInstance(app).getLong("downloadId", 0));
    }
}
