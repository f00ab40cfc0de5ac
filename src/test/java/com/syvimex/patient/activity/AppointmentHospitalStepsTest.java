package com.syvimex.patient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.syvimex.patient.Backend;
import com.syvimex.patient.R;
import com.syvimex.patient.TMApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class AppointmentHospitalStepsTest {

    @Test
    public void provinceCityAndHospitalComeBackThroughEveryStep() {
        Backend.saveReferenceData();
        Activity first = Robolectric.buildActivity(AppointmentHospitalOnStepActivity.class).setup().get();
        IntentForResult toSecond = click(first, R.id.appointment_hospital_onsteplistview, "广东省");
        Activity second = Robolectric.buildActivity(AppointmentHospitalSecondStepActivity.class, toSecond.intent).setup().get();
        IntentForResult toThird = click(second, R.id.appointment_hospital_secondsteplistview, "深圳市");
        Activity third = Robolectric.buildActivity(AppointmentHospitalThirdStepActivity.class, toThird.intent).setup().get();
        click(third, R.id.appointment_hospital_thirdsteplistview, "深圳第一人民医院");

        // each step hands RESULT_OK back to the one that opened it
        assertFinishedOk(third);
        shadowOf(second).receiveResult(toThird.intent, Activity.RESULT_OK, shadowOf(third).getResultIntent());
        assertFinishedOk(second);
        shadowOf(first).receiveResult(toSecond.intent, Activity.RESULT_OK, shadowOf(second).getResultIntent());
        assertFinishedOk(first);
        assertEquals("H01", TMApplication.AppointmentHos.getHospitalId());
        assertEquals("深圳第一人民医院", TMApplication.AppointmentHos.getName());
    }

    private static void assertFinishedOk(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** Clicks the row showing name; returns what the screen started for a result, if anything. */
    private static IntentForResult click(Activity activity, int listId, String name) {
        ListView list = activity.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            if (name.contentEquals(row.getText())) {
                list.performItemClick(row, i, i);
                return shadowOf(activity).getNextStartedActivityForResult();
            }
        }
        fail("no row " + name);
        return null;
    }
}
