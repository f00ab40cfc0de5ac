/*
 * Tests the paging and department filter of LookforDoctorActivity's doctor list. Reference data is
 * saved first through a fresh SplashActivity, and setup waits for the first page of ten rows. One
 * test fails the next page once and checks that a second pull-up fetches it again. The other picks
 * a department from the drop-down and checks that only its doctors remain.
 */
package com.syvimex.patient.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.syvimex.patient.Backend;
import com.syvimex.patient.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LookforDoctorActivityTest {

    private LookforDoctorActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        Backend.get();
        // Fills WWDB's hospitals, grades and departments before the activity opens.
        Backend.saveReferenceData();
        activity = Robolectric.buildActivity(LookforDoctorActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.alldoctor_listview);
        // the first page of all doctors
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
    }

    @Test
    public void failedNextPageIsAskedForAgain() {
        // The failed call restores the previous handler, so only this one call fails.
        Backend.failNext("/wwys_interface/doctor/list");
        FindScreens.pullUp(activity, R.id.doctor_refresh_view, list);
        Backend.waitFor(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        FindScreens.pullUp(activity, R.id.doctor_refresh_view, list);
        // Ten plus four: the retried request brings the second page's four doctors, so the failed
        // try skipped no page.
        Backend.waitFor(() -> list.getAdapter().getCount() == 14);
        // Row 10 is the first row of the second page.
        assertEquals("徐丽", FindScreens.column(list, R.id.doctor_name).get(10));
    }

    @Test
    public void departmentListsOnlyItsDoctors() {
        final ListAdapter before = list.getAdapter();
        FindScreens.openTab(activity.findViewById(R.id.dropDownMenu), "全部科室");
        Backend.clickRow((ListView) activity.findViewById(R.id.lookfor_department_list), "心血管外科");
        // A new adapter marks the filtered answer, so the wait cannot pass on the old first page.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter() != before);

        assertEquals(Arrays.asList("王芳", "陈静", "周杰", "徐丽", "马超", "朱红"), FindScreens.column(list, R.id.doctor_name));
        assertEquals(Arrays.asList("心血管外科", "心血管外科", "心血管外科", "心血管外科", "心血管外科", "心血管外科"),
                FindScreens.column(list, R.id.department));
    }
}
