/*
 * Tests choosing a region from personal info: a province list, then a city list for most
 * provinces, with the choice passed back to personal info, which saves it to the server and shows
 * it. setUp loads the city table first, so both lists have rows. Each test logs in its own phone,
 * so the region starts unset. Results are passed back by hand with receiveResult, innermost screen
 * first.
 */
package com.syvimex.patient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvimex.patient.Account;
import com.syvimex.patient.Backend;
import com.syvimex.patient.R;
import com.syvimex.patient.TMApplication;
import com.syvimex.patient.utils.MainInitUtils;
import com.syvimex.patient.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    /**
     * Set by openProvinces; tests hand it the province screen's result and read its region text
     * afterwards.
     */
    private PersonalInfoActivity info;

    @Before
    public void setUp() {
        Backend.get();
        // the address table the main screen loads from R.string.ALLCITY
        final SPUtil sp = SPUtil.getInstance(RuntimeEnvironment.getApplication());
        // Reset before loading, so the wait below sees this run's load set the flag rather than a
        // value left over from earlier.
        sp.putBoolean("loadCity", false);
        MainInitUtils.initAllCity(RuntimeEnvironment.getApplication());
        Backend.waitFor(() -> sp.getBoolean("loadCity"));
    }

    private PersonalInfoActivity openInfo() {
        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // Fields are only filled once the loading layout hides, so tests read them only after
        // this.
        Backend.waitFor(() -> activity.loading_layout.getVisibility() == View.GONE);
        return activity;
    }

    private static String region(Activity activity) {
        return ((TextView) activity.findViewById(R.id.personal_region)).getText().toString();
    }

    /** Taps the list row showing this name. */
    private static void pick(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        // Each row is inflated fresh and matched on its category_text; the first match is tapped,
        // with its index as both position and id.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.category_text)).getText().toString())) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        // Fails the test when no row carries the name, instead of tapping nothing.
        throw new AssertionError("no row " + name);
    }

    /** Logs in, opens personal info and taps the region row. */
    private Intent openProvinces(String phone) {
        Backend.login(phone);
        info = openInfo();
        assertEquals(phone, ((TextView) info.findViewById(R.id.personal_phone)).getText().toString());
        // A new patient has no region, shown as "未设置".
        assertEquals("未设置", region(info));
        info.findViewById(R.id.personal_region_layout).performClick();
        return shadowOf(info).getNextStartedActivity();
    }

    @Test
    public void provinceThenCityComeBackToPersonalInfo() {
        Intent toProvinces = openProvinces("13600000001");
        PersonalSelectProvinceActivity provinces = Robolectric.buildActivity(PersonalSelectProvinceActivity.class, toProvinces).setup().get();
        pick((ListView) provinces.findViewById(R.id.person_selectprovince_listview), "广东省");
        Intent toCities = shadowOf(provinces).getNextStartedActivity();
        PersonalSelectCityActivity cities = Robolectric.buildActivity(PersonalSelectCityActivity.class, toCities).setup().get();
        pick((ListView) cities.findViewById(R.id.person_selectcity_listview), "深圳市");
        // Choosing a city closes the city screen with its result.
        assertTrue(cities.isFinishing());

        shadowOf(provinces).receiveResult(toCities, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertTrue(provinces.isFinishing());
        shadowOf(info).receiveResult(toProvinces, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
        // The region shows province and city separated by one space, and it appears only after the
        // save.
        Backend.waitFor(() -> region(info).equals("广东省 深圳市"));

        JsonObject patient = Backend.get().patients.get(Account.getInstance().getPatientId());
        // The server stores the chosen city's code on the patient record.
        assertEquals("440300", patient.get("cityCode").getAsString());
        // the server keeps it: a new visit shows it again
        assertEquals("广东省 深圳市", region(openInfo()));
    }

    @Test
    public void hongKongComesBackAtOnceWithoutCity() {
        Intent toProvinces = openProvinces("13600000002");
        PersonalSelectProvinceActivity provinces = Robolectric.buildActivity(PersonalSelectProvinceActivity.class, toProvinces).setup().get();
        pick((ListView) provinces.findViewById(R.id.person_selectprovince_listview), "香港");
        assertTrue(provinces.isFinishing());
        // This choice has no city step: the province screen finishes at once and starts nothing,
        // and no city is held in TMApplication.cCity.
        assertNull(shadowOf(provinces).getNextStartedActivity());
        assertNull(TMApplication.cCity);

        shadowOf(info).receiveResult(toProvinces, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
        Backend.waitFor(() -> region(info).equals("香港"));
        // Without a city, the saved city code is an empty string, and the region shows the
        // province name alone.
        assertEquals("", Backend.get().patients.get(Account.getInstance().getPatientId()).get("cityCode").getAsString());
    }
}
