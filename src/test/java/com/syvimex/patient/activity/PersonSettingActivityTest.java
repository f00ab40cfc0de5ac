/*
 * Tests the settings screen: what it shows with and without a login, logout, the two-step phone
 * change, the about page, and clearing the image cache. setUp logs out so each test starts with no
 * account; a test that needs one logs in before opening settings. Screens started from one another
 * are each built from the intent the previous one started. Their results are then passed back by
 * hand with receiveResult, in order from the innermost screen outward.
 */
package com.syvimex.patient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvimex.patient.Account;
import com.syvimex.patient.Backend;
import com.syvimex.patient.R;
import com.syvimex.patient.server.BackendServer;
import com.syvimex.patient.utils.ImageLoaderUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PersonSettingActivityTest {

    /**
     * Used to read the SMS code the server issued and the patient record it holds.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.get();
        // Clears any account left by an earlier test, so the first screen opened sees no login.
        Account.getInstance().exitLogin();
    }

    /** Taps a view, then lets the main looper run what the tap posted. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the tap posted on the main looper, so dialogs and started activities exist
        // before the test looks for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PersonSettingActivity openSettings() {
        return Robolectric.buildActivity(PersonSettingActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPhoneWhenLoggedInAndNotLoggedInOtherwise() {
        PersonSettingActivity settings = openSettings();
        assertEquals("未登录", text(settings, R.id.phone_num));
        assertEquals(View.GONE, settings.findViewById(R.id.exit_button).getVisibility());

        Backend.login("13700000001");
        // Reopened after login, since the screen is only checked for the login state when it is
        // built.
        settings = openSettings();
        assertEquals("13700000001", text(settings, R.id.phone_num));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.exit_button).getVisibility());
    }

    @Test
    public void logoutClearsAccountAndChatAndClosesSettings() throws Exception {
        Backend.login("13700000002");
        // Reset and then set up with a chat account and login, so the test can see logout end the
        // chat session.
        EMChatManager.reset();
        EMChatManager.getInstance().createAccountOnServer(Account.getInstance().getPatientId(), "hxpw");
        EMChatManager.getInstance().login(Account.getInstance().getPatientId(), "hxpw", null);
        PersonSettingActivity settings = openSettings();
        click(settings, R.id.exit_button);
        assertTrue(settings.isFinishing());
        assertNull(Account.getInstance().getPatientId());
        // Logout clears both the app account and the chat user, and closes settings.
        assertNull(EMChatManager.getInstance().getCurrentUser());
    }

    @Test
    public void phoneChangesThroughBothStepsWithTheSmsCode() {
        Backend.login("13700000003");
        String patientId = Account.getInstance().getPatientId();
        PersonSettingActivity settings = openSettings();
        click(settings, R.id.setting_changephone_layout);
        Intent toStepOne = shadowOf(settings).getNextStartedActivity();
        ChangePhoneNumberOneStepActivity stepOne = Robolectric.buildActivity(ChangePhoneNumberOneStepActivity.class, toStepOne).setup().get();
        // Step one shows the phone currently held by Account, prefixed with its label.
        assertEquals("您当前的手机号是：13700000003", text(stepOne, R.id.user_phone_num));
        click(stepOne, R.id.change_button_one);
        Intent toStepTwo = shadowOf(stepOne).getNextStartedActivity();
        ChangePhoneNumberSecondStepActivity stepTwo = Robolectric.buildActivity(ChangePhoneNumberSecondStepActivity.class, toStepTwo).setup().get();
        assertEquals("13700000003", text(stepTwo, R.id.current_phonenum));

        ((EditText) stepTwo.findViewById(R.id.new_phonenumber)).setText("13700000004");
        final TextView codeButton = (TextView) stepTwo.findViewById(R.id.getSmsCodeBtnText);
        codeButton.performClick();
        // The button turns disabled once the code request is made, which the test takes as its cue
        // that a code exists to read.
        Backend.waitFor(() -> !codeButton.isEnabled());
        // Reads the last code the server issued for the new phone and the CHANGEPHONE purpose.
        String code = server.login.lastCode("13700000004", "CHANGEPHONE");

        // a wrong code is refused with the server's description
        ((EditText) stepTwo.findViewById(R.id.sms_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(stepTwo, R.id.submit_button);
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(stepTwo.isFinishing());
        // A refused code leaves the server's phone for this patient unchanged.
        assertEquals("13700000003", server.patients.get(patientId).get("phoneNum").getAsString());

        ((EditText) stepTwo.findViewById(R.id.sms_code)).setText(code);
        click(stepTwo, R.id.submit_button);
        Backend.waitFor(stepTwo::isFinishing);
        // On success, both the local Account and the server record hold the new number.
        assertEquals("13700000004", Account.getInstance().getPhoneNum());
        assertEquals("13700000004", server.patients.get(patientId).get("phoneNum").getAsString());

        // the results close step one and then settings
        shadowOf(stepOne).receiveResult(toStepTwo, shadowOf(stepTwo).getResultCode(), shadowOf(stepTwo).getResultIntent());
        assertTrue(stepOne.isFinishing());
        shadowOf(settings).receiveResult(toStepOne, shadowOf(stepOne).getResultCode(), shadowOf(stepOne).getResultIntent());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutPageShowsAppNameAndVersion() {
        PersonSettingActivity settings = openSettings();
        click(settings, R.id.setting_aboutww_layout);
        Intent toAbout = shadowOf(settings).getNextStartedActivity();
        AboutWWActivity about = Robolectric.buildActivity(AboutWWActivity.class, toAbout).setup().get();
        // The about page is loaded as data into the WebView, so the shadow's last load holds the
        // HTML checked below.
        String page = shadowOf((WebView) about.findViewById(R.id.aboutww_webview)).getLastLoadData().data;
        assertTrue(page.contains("患者端") && page.contains("版本 1.0.0"));
    }

    @Test
    public void clearingTheCacheShowsZero() throws Exception {
        // Called before the disk cache is read; its return value is unused here.
        ImageLoaderUtils.getLoaderCache();
        File dir = ImageLoader.getInstance().getDiskCache().getDirectory();
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "cached-image"))) {
            // 2048 bytes, shown as 2048 / 1024 = "2.00KB".
            out.write(new byte[2048]);
        }
        PersonSettingActivity settings = openSettings();
        assertEquals("2.00KB", text(settings, R.id.garbage));

        click(settings, R.id.setting_clear_layout);
        // The clear is confirmed through the dialog's "清除" button; until then nothing is deleted.
        Backend.findByText(settings, "清除").performClick();
        assertEquals("0", text(settings, R.id.garbage));
        // Both the label and the measured cache size drop to zero.
        assertEquals(0, ImageLoaderUtils.getLoaderCache());
    }
}
