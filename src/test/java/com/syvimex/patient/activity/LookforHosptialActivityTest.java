/*
 * Tests LookforHosptialActivity's hospital list after reference data is saved through a fresh
 * SplashActivity. Filters are chosen from the drop-down menu: pickCity walks the province and city
 * lists, and filter picks a row from one panel. Both wait for a new adapter, which marks the next
 * first page. The tests cover combined city and grade filters, retrying a failed next page, and
 * opening a hospital's detail with its departments.
 */
package com.syvimex.patient.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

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
public class LookforHosptialActivityTest {

    private LookforHosptialActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        Backend.get();
        Backend.saveReferenceData();
        activity = Robolectric.buildActivity(LookforHosptialActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.allhospital_listview);
        // the first page of all hospitals
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
    }

    /** Picks a row of a filter panel and waits for the new first page. */
    private void filter(String tab, int listId, String row) {
        // Captured before the click, so the wait can tell the new answer from the old one.
        ListAdapter before = list.getAdapter();
        FindScreens.openTab(activity.findViewById(R.id.dropDownMenu), tab);
        Backend.clickRow((ListView) activity.findViewById(listId), row);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter() != before);
    }

    private void pickCity(String province, String city) {
        ListAdapter before = list.getAdapter();
        FindScreens.openTab(activity.findViewById(R.id.dropDownMenu), "全部地区");
        // Choosing the province fills the sub list with its cities, so the city click must come
        // second.
        Backend.clickRow((ListView) activity.findViewById(R.id.root_listview), province);
        Backend.clickRow((ListView) activity.findViewById(R.id.sub_listview), city);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter() != before);
    }

    @Test
    public void cityAndGradeListOnlyMatchingHospitals() {
        pickCity("广东省", "广州市");
        // Applied after the city, so the list must match both filters at once.
        filter("全部等级", R.id.lookfor_hospital_list, "三级甲等");

        // Only six Guangzhou hospitals have this grade, and all of them fit on one page.
        assertEquals(Arrays.asList("广州第4医院", "广州第6医院", "广州第8医院", "广州第10医院", "广州第12医院", "广州第14医院"),
                FindScreens.column(list, R.id.hot_hospital_name));
        assertEquals(Arrays.asList("三级甲等", "三级甲等", "三级甲等", "三级甲等", "三级甲等", "三级甲等"),
                FindScreens.column(list, R.id.hot_hospital_level));
    }

    @Test
    public void pullingUpLoadsNextPageAgainAfterItFailed() {
        pickCity("广东省", "广州市");
        // Guangzhou has more than ten hospitals, so the first page is full and a pull-up has more
        // to load.
        assertEquals(10, list.getAdapter().getCount());

        Backend.failNext("/wwys_interface/hospital/list");
        FindScreens.pullUp(activity, R.id.hospital_refresh_view, list);
        Backend.waitFor(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        FindScreens.pullUp(activity, R.id.hospital_refresh_view, list);
        // Ten plus two: the retry adds the city's last two hospitals, with no page lost or
        // repeated.
        Backend.waitFor(() -> list.getAdapter().getCount() == 12);

        assertEquals(Arrays.asList("广州第14医院", "广州第15医院"),
                FindScreens.column(list, R.id.hot_hospital_name).subList(10, 12));
    }

    @Test
    public void rowOpensDetailWithDepartments() {
        pickCity("广东省", "广州市");
        // 广州第6医院
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HospitalInfoActivity.class.getName(), intent.getComponent().getClassName());

        HospitalInfoActivity info = Robolectric.buildActivity(HospitalInfoActivity.class, intent).setup().get();
        final GridView departments = (GridView) info.findViewById(R.id.department_gridview);
        // The department grid gets its adapter only when the detail answer arrives.
        Backend.waitFor(() -> departments.getAdapter() != null);
        assertEquals("广州第6医院", ((TextView) info.findViewById(R.id.hosptial_name)).getText().toString());
        assertEquals("三级甲等", ((TextView) info.findViewById(R.id.hosptial_level)).getText().toString());
        assertEquals(Arrays.asList("骨科", "心血管外科", "神经外科"), FindScreens.column(departments, R.id.textView1));

        // a detail the server has no data for shows its answer
        Robolectric.buildActivity(HospitalInfoActivity.class).setup();
        Backend.waitFor(() -> "缺少参数hospitalId".equals(ShadowToast.getTextOfLatestToast()));
    }
}
