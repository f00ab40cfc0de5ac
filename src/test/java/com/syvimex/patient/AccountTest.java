/*
 * Checks that a patient given to Account outlives a fresh Account instance and that exitLogin ends
 * the login. After the logout, a fresh instance reports logged out, and QuickLoginActivity is the
 * next activity that app started.
 */
package com.syvimex.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syvimex.patient.activity.QuickLoginActivity;
import com.syvimex.patient.entity.PatientUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void loginIsKeptInDatabaseUntilExit() {
        // A bare activity gives isLogin a context and records any activity started from it.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        PatientUser user = new PatientUser();
        user.patientId = "P1";
        user.token = "T1";
        user.setPhoneNum("13800000000");
        Account.getInstance().setPatientUser(user);

        // a fresh instance reads the patient back from WWDB
        ReflectionHelpers.setStaticField(Account.class, "instance", null);
        // Clearing the static instance makes getInstance build a new Account, so these values
        // cannot come from the object that setPatientUser filled.
        Account account = Account.getInstance();
        assertTrue(account.isLogin(app));
        assertEquals("T1", account.getToken());
        assertEquals("13800000000", account.getPhoneNum());

        account.exitLogin();
        // The same reset after exitLogin shows that the logout also reached storage, not just the
        // old instance.
        ReflectionHelpers.setStaticField(Account.class, "instance", null);
        assertFalse(Account.getInstance().isLogin(app));
        // Taken from app, the only context handed to isLogin.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(QuickLoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
