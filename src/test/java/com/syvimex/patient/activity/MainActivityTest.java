/*
 * Exercises MainActivity's three tabs against the shared BackendServer, with every test starting
 * logged out. The home tab's banners, hot hospitals and expert doctors are checked, along with the
 * screens they open. The my-doctors tab is checked for its login gate, its empty state and layout,
 * and its followed-doctor list while a slow answer is pending. The personal center header is
 * checked before and after login, and one test destroys the screen while its requests are still
 * out.
 */
package com.syvimex.patient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvimex.patient.Account;
import com.syvimex.patient.Backend;
import com.syvimex.patient.R;
import com.syvimex.patient.adapter.MainAdsAdapter;
import com.syvimex.patient.fragment.MyDoctorFragment;
import com.syvimex.patient.server.BackendServer;
import com.syvimex.patient.utils.LoadingLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.get();
        // Each test chooses its own login state, whatever an earlier test left behind.
        Account.getInstance().exitLogin();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The tab's radio button of the main screen (fragments have radios with the same ids). */
    private static RadioButton tab(MainActivity main, int id) {
        return (RadioButton) main.findViewById(R.id.main_radiogroup).findViewById(id);
    }

    @Test
    public void homeTabShowsBannersHotHospitalsAndExpertsAndOpensThem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // one main screen: starting it again (logged in elsewhere) brings this one back
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                main.getPackageManager().getActivityInfo(main.getComponentName(), 0).launchMode);
        // The home lists are requested 100 ms after the tab shows, so 200 ms of looper time gets
        // those requests sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        final ViewPager pager = (ViewPager) main.findViewById(R.id.advPager);
        final ListView hospitals = (ListView) main.findViewById(R.id.hothospital_listview);
        final ListView doctors = (ListView) main.findViewById(R.id.hotdoctor_listview);
        Backend.waitFor(() -> pager.getAdapter() != null && hospitals.getAdapter() != null && doctors.getAdapter() != null);

        // the stand-in's hot hospitals (H01, H03, H04, H16) and expert doctors (DR01-DR03)
        assertEquals(3, ((MainAdsAdapter) pager.getAdapter()).getItemCount());
        assertEquals(4, hospitals.getAdapter().getCount());
        assertEquals("深圳第一人民医院", text(hospitals.getAdapter().getView(0, null, hospitals), R.id.hot_hospital_name));
        assertEquals("三级甲等", text(hospitals.getAdapter().getView(0, null, hospitals), R.id.hot_hospital_level));
        assertEquals(3, doctors.getAdapter().getCount());
        assertEquals("张伟", text(doctors.getAdapter().getView(0, null, doctors), R.id.doctor_name));

        // a hot hospital opens its detail
        hospitals.performItemClick(null, 1, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(HospitalInfoActivity.class.getName(), detail.getComponent().getClassName());
        HospitalInfoActivity hospital = Robolectric.buildActivity(HospitalInfoActivity.class, detail).setup().get();
        // The detail fills in its name from its own request: row 1 is 深圳南山医院.
        Backend.waitFor(() -> "深圳南山医院".equals(text(hospital.getWindow().getDecorView(), R.id.hosptial_name)));

        // the link banner opens its page, a full address on the server
        ((MainAdsAdapter) pager.getAdapter()).getView(2, null, pager).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        LinkUrlActivity page = Robolectric.buildActivity(LinkUrlActivity.class, link).setup().get();
        // The banner's link is a path on the server, and the app prefixes baseUrl to it.
        assertEquals(server.baseUrl() + "/page/news",
                shadowOf((WebView) page.findViewById(R.id.link_webview)).getLastLoadedUrl());
    }

    @Test
    public void myDoctorsTabNeedsLoginAndListsFollowedDoctors() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logged out, this tab only opens the login screen.
        tab(main, R.id.two_radio).performClick();
        assertEquals(QuickLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The selection falls back to the home tab instead of staying on the refused one.
        assertTrue(tab(main, R.id.one_radio).isChecked());

        Backend.login("13700000801");
        // Follows are seeded straight into the server's map. A concurrent set is used because the
        // server's request threads read it while this thread writes.
        server.follows.computeIfAbsent(Account.getInstance().getPatientId(), k -> ConcurrentHashMap.newKeySet())
                .add("DR05");
        server.follows.get(Account.getInstance().getPatientId()).add("DR02");
        tab(main, R.id.two_radio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the surgery tab opens first: no orders yet (let both of its loads land)
        final MyDoctorFragment doctorsTab = ReflectionHelpers.getField(main, "myDoctorFragment");
        // The first empty status can come from the first of two loads. After 200 ms, the second
        // wait checks the status again once the later answer has landed.
        Backend.waitFor(() -> doctorsTab.loading_layout.getCurrentStatus() == LoadingLayout.Status.loading_empty);
        Thread.sleep(200);
        Backend.waitFor(() -> doctorsTab.loading_layout.getCurrentStatus() == LoadingLayout.Status.loading_empty);
        // the empty notice stays below the sub-tab bar, which can still be seen
        RadioGroup doctorTabs = (RadioGroup) main.findViewById(R.id.myorder_radiogroup);
        int[] bar = new int[2];
        int[] notice = new int[2];
        doctorTabs.getLocationInWindow(bar);
        doctorsTab.loading_layout.getLocationInWindow(notice);
        // The notice's top must sit at or below the bar's bottom edge. The height check keeps a
        // collapsed bar from passing trivially.
        assertTrue(notice[1] >= bar[1] + doctorTabs.getHeight() && doctorTabs.getHeight() > 0);
        // the consultations tab, left at once: its late answer doesn't replace the followed doctors
        String consultationsPath = "/wwys_interface/diseaseInterview/my";
        // The consultations answer is held back 300 ms. The returned handler is used to restore
        // the route later.
        BackendServer.Handler consultations = Backend.slow(consultationsPath);
        doctorTabs.findViewById(R.id.two_radio).performClick();
        // The tab is left at once, so the held answer arrives after the followed-doctors tab has
        // taken over.
        doctorTabs.findViewById(R.id.three_radio).performClick();
        final ListView list = (ListView) main.findViewById(R.id.alldoctor_listview);
        // Two rows, one for each seeded doctor, DR05 and DR02.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // 600 ms is longer than the 300 ms delay, so the late answer has come back, and idle runs
        // its callback.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        // Restores the plain handler, because the server and its routes outlive this test.
        server.route(consultationsPath, consultations);
        assertEquals(2, list.getAdapter().getCount());
        // The server's order puts DR02, 王芳, first.
        assertEquals("王芳", text(list.getAdapter().getView(0, null, list), R.id.doctor_name));
        assertEquals("陈静", text(list.getAdapter().getView(1, null, list), R.id.doctor_name));
    }

    @Test
    public void leavingMainBeforeItsListsArriveIsHarmless() throws InterruptedException {
        Backend.login("13700000803");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // the home tab asks for its lists 100 ms after it shows, the my-doctors tab as it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tab(controller.get(), R.id.two_radio).performClick();
        // Destroyed before any answer lands, so the callbacks below find the views gone.
        controller.pause().stop().destroy();
        // their answers land after the views are gone
        Thread.sleep(500);
        // The test passes only if these late callbacks throw nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void personalCenterShowsLoginPromptOrNickname() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tab(main, R.id.three_radio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no patient logged in, the header shows the login prompt.
        assertEquals("点击登录", text(main.getWindow().getDecorView(), R.id.persion_name));
        // no photo address: the layout's placeholder stays
        assertNotNull(((ImageView) main.findViewById(R.id.persion_icon)).getDrawable());

        // back from logging in, the header shows the patient
        Backend.login("13700000802");
        // Pausing and resuming, without re-creating the activity, is what lets the header pick up
        // the new login.
        controller.pause().resume();
        // The server's nickname for 13700000802 ends in its last four digits, 0802.
        assertEquals("患者0802", text(main.getWindow().getDecorView(), R.id.persion_name));
    }
}
