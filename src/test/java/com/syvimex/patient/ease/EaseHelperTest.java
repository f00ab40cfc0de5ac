/*
 * Tests EaseNotifier's notification texts and EaseHelper's logout, with the in-memory chat account
 * p1 logged in. A single message is notified with its own text, and a list of two messages is
 * notified as a count. logout must report success before returning, end the chat session and clear
 * every notification.
 */
package com.syvimex.patient.ease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EaseHelperTest {

    @Before
    public void setUp() throws Exception {
        // The reset comes first so that createAccountOnServer does not throw -1015 for an account
        // left over from a previous test.
        EMChatManager.reset();
        EMChatManager.getInstance().createAccountOnServer("p1", "pw1");
        EMChatManager.getInstance().login("p1", "pw1", null);
    }

    private String latestText(NotificationManager manager) {
        // Reads index 0 of the recorded notifications. After the second notify this still has to
        // be the count text, so that notice must replace or precede the first one.
        return shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText().toString();
    }

    @Test
    public void messagesAreNotifiedUntilLogout() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        EaseNotifier notifier = EaseHelper.getInstance().getNotifier();

        notifier.onNewMsg(EMChatManager.testDeliverFromPeer("doctor1", "您好"));
        assertEquals("新消息：您好", latestText(manager));
        EMMessage second = EMChatManager.testDeliverFromPeer("doctor1", "在吗");
        EMMessage third = EMChatManager.testDeliverFromPeer("doctor2", "复诊");
        // Two messages from different doctors are handed over as one list; the expected text is
        // the count, 2.
        notifier.onNewMesg(Arrays.asList(second, third));
        assertEquals("您有2条新消息", latestText(manager));

        final boolean[] done = new boolean[1];
        EaseHelper.getInstance().logout(true, new EMCallBack() {
            public void onSuccess() { done[0] = true; }
            public void onError(int code, String message) { }
            public void onProgress(int progress, String status) { }
        });
        // This is checked right after logout returns, so onSuccess must run on this thread before
        // the call returns.
        assertTrue(done[0]);
        // isLoggedIn is true only while the chat manager holds a current user.
        assertFalse(EMChat.getInstance().isLoggedIn());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
