/*
 * Drives DoctorInfoActivity against the shared BackendServer. As a logged-in patient it follows
 * and then unfollows a doctor, checking both the button label and the server's follows map. Logged
 * out, a follow sends the user to QuickLoginActivity instead. The consult button logs the patient
 * into chat and opens ChatActivity for that doctor. Every test starts logged out with a reset chat
 * manager, and open waits for the doctor's name before touching the page.
 */
package com.syvimex.patient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.syvimex.patient.Account;
import com.syvimex.patient.Backend;
import com.syvimex.patient.R;
import com.syvimex.patient.WWConstant;
import com.syvimex.patient.ease.ChatActivity;
import com.syvimex.patient.entity.DoctorInfoEntity;
import com.syvimex.patient.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DoctorInfoActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // One server serves every test in the sandbox, and follows reads its state.
        server = Backend.get();
        EMChatManager.reset();
        // Clears any patient an earlier test left logged in, so each test chooses its own login
        // state.
        Account.getInstance().exitLogin();
    }

    /** The doctor's page, once its details have come. */
    private DoctorInfoActivity open(String doctorId) {
        Intent intent = new Intent().putExtra("intentdoctor", doctorId);
        final DoctorInfoActivity activity = Robolectric.buildActivity(DoctorInfoActivity.class, intent).setup().get();
        // The name view stays empty until the details answer arrives, and waitFor runs the main
        // looper for up to 10 s until then.
        Backend.waitFor(() -> ((TextView) activity.findViewById(R.id.doctor_name)).length() > 0);
        return activity;
    }

    private boolean follows(String doctorId) {
        // follows maps a patient ID to the doctor IDs that patient follows. A patient with no
        // entry follows no one.
        return server.follows.getOrDefault(Account.getInstance().getPatientId(), Collections.<String>emptySet())
                .contains(doctorId);
    }

    @Test
    public void followThenUnfollow() {
        Backend.login("13900139001");
        DoctorInfoActivity activity = open("DR01");
        final Button attention = (Button) activity.findViewById(R.id.attention);
        assertEquals("张伟", ((TextView) activity.findViewById(R.id.doctor_name)).getText().toString());
        assertEquals("加关注", attention.getText().toString());

        attention.performClick();
        // The label changes only after the server has answered, so the follows check below sees
        // the server's updated set.
        Backend.waitFor(() -> "取消关注".equals(attention.getText().toString()));
        assertTrue(follows("DR01"));

        attention.performClick();
        Backend.waitFor(() -> "加关注".equals(attention.getText().toString()));
        assertFalse(follows("DR01"));
    }

    @Test
    public void followWhenLoggedOutOpensLogin() {
        DoctorInfoActivity activity = open("DR01");
        activity.findViewById(R.id.attention).performClick();

        // Read straight after the click with no looper run, so the login screen is started during
        // the click itself.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuickLoginActivity.class.getName(), next.getComponent().getClassName());
        // The unchanged label shows that the follow never happened.
        assertEquals("加关注", ((Button) activity.findViewById(R.id.attention)).getText().toString());
    }

    @Test
    public void consultOpensChatWithDoctor() {
        Backend.login("13900139002");
        final DoctorInfoActivity activity = open("DR02");
        activity.findViewById(R.id.diagnosis).performClick();
        // The chat screen starts only after the chat login completes, and peek leaves the intent
        // queued for the next line to take.
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        // The doctor arrives as a serialized DoctorInfoEntity under WWConstant.DECOTERNAME, not as
        // a bare ID.
        assertEquals("DR02", ((DoctorInfoEntity) next.getSerializableExtra(WWConstant.DECOTERNAME)).doctorId);
        // the patient's chat account was created and logged in
        assertEquals(Account.getInstance().getPatientId(), EMChatManager.getInstance().getCurrentUser());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        // The chat title comes from that entity: DR02 is 王芳.
        assertEquals("王芳", ((TextView) chat.findViewById(R.id.title)).getText().toString());
    }
}
