/*
 * Tests a first and a later app start through SplashActivity. setUp clears the static SPUtil and
 * WWDB instances so no preferences or database object survives from an earlier test. startSplash
 * runs the splash for three seconds and returns the screen it opened. A first start saves
 * reference data to the database, records the update time and opens the welcome guide, whose start
 * button leads to MainActivity; the second start then goes straight to MainActivity.
 */
package com.syvimex.patient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.syvimex.patient.Backend;
import com.syvimex.patient.R;
import com.syvimex.patient.database.WWDB;
import com.syvimex.patient.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.get();
        app = RuntimeEnvironment.getApplication();
        // a fresh install: new preferences and database
        ReflectionHelpers.setStaticField(SPUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(WWDB.class, "instance", null);
    }

    /** Starts the splash, lets its 3 s pass, and answers the screen it opens. */
    private Intent startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper by three seconds so the splash's delayed step runs and it
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartSavesReferenceDataAndShowsGuideNextStartGoesToMain() {
        Intent next = startSplash();
        WWDB db = WWDB.getWWDB(app);
        // "全部" is added before the provinces, cities and grades
        Backend.waitFor(() -> db.getAllProvinces().size() == 4 && db.getAllHospitalGrades().size() == 4
                && db.getAllDepartments().size() == 4 && db.getAllHospitals().size() == 17);
        // Cities are checked only after the polled counts match, since they are saved with the
        // same reference data.
        assertEquals(5, db.getAllCitys().size());
        assertEquals("2026-12-01 00:00:00", SPUtil.getInstance(app).getString("updatetime"));

        assertEquals(WelcomeGuideActivity.class.getName(), next.getComponent().getClassName());
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class, next).setup().get();
        // The start button both opens MainActivity and finishes the guide.
        guide.findViewById(R.id.start_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // the guide was seen: the next start goes straight to the main screen
        assertEquals(MainActivity.class.getName(), startSplash().getComponent().getClassName());
    }
}
