package com.syvimex.patient.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.syvimex.patient.Backend;
import com.syvimex.patient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LookforDoctorActivityTest {

    @Test
    public void departmentListsOnlyItsDoctors() {
        Backend.get();
        Backend.saveReferenceData();
        LookforDoctorActivity activity = Robolectric.buildActivity(LookforDoctorActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.alldoctor_listview);
        // the first page of all doctors
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);

        final ListAdapter before = list.getAdapter();
        FindScreens.openTab(activity.findViewById(R.id.dropDownMenu), "全部科室");
        Backend.clickRow((ListView) activity.findViewById(R.id.lookfor_department_list), "心血管外科");
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter() != before);

        assertEquals(Arrays.asList("王芳", "陈静", "周杰", "徐丽", "马超", "朱红"), FindScreens.column(list, R.id.doctor_name));
        assertEquals(Arrays.asList("心血管外科", "心血管外科", "心血管外科", "心血管外科", "心血管外科", "心血管外科"),
                FindScreens.column(list, R.id.department));
    }
}
