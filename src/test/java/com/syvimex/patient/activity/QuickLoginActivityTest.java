/*
 * Robolectric tests of QuickLoginActivity's SMS-code login: a new patient logging in, reuse of an
 * existing chat account, a wrong code, and a malformed phone number. setUp resets EMChatManager,
 * logs the account out and starts the screen, so each test begins logged out of both the app and
 * chat. askCode types a phone, taps the code button, checks the countdown and returns the code the
 * server recorded. Tests then type that code, or a different one, through typeCodeAndLogin.
 */
package com.syvimex.patient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;
import com.syvimex.patient.Account;
import com.syvimex.patient.Backend;
import com.syvimex.patient.R;
import com.syvimex.patient.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuickLoginActivityTest {

    private BackendServer server;
    private QuickLoginActivity activity;

    @Before
    public void setUp() {
        server = Backend.get();
        // Both the chat manager and the app account are reset so logged-in state from an earlier
        // test cannot satisfy the assertions.
        EMChatManager.reset();
        Account.getInstance().exitLogin();
        activity = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
    }

    /** Types the phone and taps the code button; the countdown starts; returns the code the stand-in sent. */
    private String askCode(String phone) {
        ((EditText) activity.findViewById(R.id.phoneNumberEdit)).setText(phone);
        final TextView button = (TextView) activity.findViewById(R.id.getSmsCodeBtnText);
        button.performClick();
        // The button becomes disabled once the request is handled, and its countdown text starts
        // at 90 seconds.
        Backend.waitFor(() -> !button.isEnabled());
        assertEquals("(90秒)重新获取", button.getText().toString());
        // The code is read from the server's record for this phone, not from the screen.
        return server.login.lastCode(phone);
    }

    private void typeCodeAndLogin(String code) {
        ((EditText) activity.findViewById(R.id.sms_code)).setText(code);
        activity.findViewById(R.id.quick_login).performClick();
    }

    @Test
    public void newPatientLogsInAndGetsChatAccount() {
        typeCodeAndLogin(askCode("13800138001"));
        Backend.waitFor(activity::isFinishing);

        Account account = Account.getInstance();
        JsonObject patient = server.patients.get(account.getPatientId());
        assertEquals("13800138001", account.getPhoneNum());
        assertEquals(patient.get("token").getAsString(), account.getToken());
        // A successful login also signs into chat, with the patient id as the chat user.
        assertTrue(EMChat.getInstance().isLoggedIn());
        assertEquals(account.getPatientId(), EMChatManager.getInstance().getCurrentUser());
    }

    @Test
    public void existingChatAccountIsReused() throws Exception {
        Backend.login("13800138002");
        String patientId = Account.getInstance().getPatientId();
        String oldToken = Account.getInstance().getToken();
        // The chat account is created beforehand with the password the server holds for this
        // patient, so the later login meets an account that already exists.
        String hxPassword = server.patients.get(patientId).get("hxPassword").getAsString();
        EMChatManager.getInstance().createAccountOnServer(patientId, hxPassword);
        Account.getInstance().exitLogin();

        typeCodeAndLogin(askCode("13800138002"));
        Backend.waitFor(activity::isFinishing);

        assertEquals(patientId, Account.getInstance().getPatientId());
        // The same patient comes back, but logging in again issues a different token.
        assertNotEquals(oldToken, Account.getInstance().getToken());
        assertEquals(patientId, EMChatManager.getInstance().getCurrentUser());
    }

    @Test
    public void wrongCodeKeepsScreenOpen() {
        String code = askCode("13800138003");
        // Chooses whichever of the two six-digit strings differs from the real code, so the typed
        // code is wrong in every case.
        typeCodeAndLogin(code.equals("000000") ? "111111" : "000000");
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        assertNull(Account.getInstance().getPatientId());
        assertFalse(EMChat.getInstance().isLoggedIn());
    }

    @Test
    public void malformedNumberSendsNothing() throws Exception {
        // The server's count of send requests is taken before and compared after a short sleep,
        // showing that nothing was sent for a ten-digit number.
        int before = server.login.sendRequests();
        ((EditText) activity.findViewById(R.id.phoneNumberEdit)).setText("1380013800");
        TextView button = (TextView) activity.findViewById(R.id.getSmsCodeBtnText);
        button.performClick();
        Backend.waitFor(() -> "手机号格式错误".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(200);

        assertEquals(before, server.login.sendRequests());
        // No countdown started, so the button stays enabled.
        assertTrue(button.isEnabled());
    }
}
