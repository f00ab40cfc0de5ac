/*
 * Drives ChatActivity under Robolectric against the in-memory chat manager, with the patient
 * account P100 logged in. Each test opens a chat with a doctor passed in the intent, types into
 * the input field and clicks send. The shown list is read through its adapter, and doctor replies
 * are injected with testDeliverFromPeer. Posted notifications are inspected through the
 * NotificationManager shadow. The cases cover: sent text being listed and stored, a reply landing
 * in the open chat while other doctors' messages raise a notification, a notification for a closed
 * chat reopening it, and a lost account closing the chat.
 */
package com.syvimex.patient.ease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.syvimex.patient.Backend;
import com.syvimex.patient.R;
import com.syvimex.patient.WWConstant;
import com.syvimex.patient.activity.MainActivity;
import com.syvimex.patient.entity.DoctorInfoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Fetched in setUp; the Robolectric shadow of this manager records every notification posted
     * during the test.
     */
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        Backend.get();
        // The reset must come first: createAccountOnServer throws -1015 for a name that already
        // exists, so without it a second test could not register P100 again.
        EMChatManager.reset();
        // 单例跨测试保留：前台页面和上一个测试应用的通知管理
        ReflectionHelpers.setStaticField(EaseHelper.class, "instance", null);
        // 患者的聊天账号是患者id
        EMChatManager.getInstance().createAccountOnServer("P100", "hxpw");
        // With a null callback, login just sets the current user and returns. A logged-in user is
        // required, because testDeliverFromPeer throws IllegalStateException without one and
        // sendMessage reports an error.
        EMChatManager.getInstance().login("P100", "hxpw", null);
        notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    private ActivityController<ChatActivity> open(String doctorId, String name) {
        DoctorInfoEntity doctor = new DoctorInfoEntity();
        doctor.doctorId = doctorId;
        doctor.name = name;
        // setup() takes the activity through create, start and resume, so its views and listeners
        // are live when the controller is returned.
        return Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra(WWConstant.DECOTERNAME, doctor)).setup();
    }

    private void send(ChatActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.chat_input)).setText(text);
        activity.findViewById(R.id.chat_send).performClick();
    }

    /** The texts the chat list shows, in order. */
    private String listed(ChatActivity activity) {
        // Every row is built fresh with a null convertView, and its chat_text is appended with a
        // trailing '|'. Two messages "a" and "b" therefore give "a|b|", and an empty list gives
        // "".
        ListView list = (ListView) activity.findViewById(R.id.chat_list);
        ListAdapter adapter = list.getAdapter();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            texts.append(((TextView) row.findViewById(R.id.chat_text)).getText()).append('|');
        }
        return texts.toString();
    }

    @Test
    public void sentMessagesAreListedAndKept() {
        ChatActivity activity = open("DR01", "张伟").get();
        assertSame(activity, ChatActivity.activityInstance);
        assertEquals("张伟", activity.title.getText().toString());

        // The input is only whitespace; the expected list below has just the two real texts, so a
        // blank send must add nothing.
        send(activity, "  ");
        send(activity, "医生您好");
        send(activity, "术后多久复查？");

        // The list is polled through waitFor, so an adapter update that is posted and not made at
        // once still passes.
        Backend.waitFor(() -> listed(activity).equals("医生您好|术后多久复查？|"));
        // getConversation uses the logged-in user P100 as owner. sendMessage stores each sent
        // message there with its from set to P100.
        List<EMMessage> kept = EMChatManager.getInstance().getConversation("DR01").getAllMessages();
        assertEquals(2, kept.size());
        assertEquals("P100", kept.get(1).getFrom());
        assertEquals("术后多久复查？", kept.get(1).getBody().getMessage());
        // After a send the input field must be empty.
        assertEquals("", ((EditText) activity.findViewById(R.id.chat_input)).getText().toString());
    }

    @Test
    public void doctorReplyShowsInOpenChatOthersAreNotified() {
        ChatActivity activity = open("DR01", "张伟").get();
        send(activity, "医生您好");

        // Stores the reply in P100's conversation with DR01 and posts EventNewMessage to the main
        // looper; the open chat must show it without posting a notification.
        EMChatManager.testDeliverFromPeer("DR01", "您好，请讲");
        Backend.waitFor(() -> listed(activity).equals("医生您好|您好，请讲|"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // 另一位医生的消息不进这个聊天，发通知
        EMChatManager.testDeliverFromPeer("DR02", "检查结果出来了");
        Backend.waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        // DR02's message must not be added to the list of the DR01 chat.
        assertEquals("医生您好|您好，请讲|", listed(activity));
    }

    @Test
    public void closedChatMessageReachesMainAndIsNotified() {
        ActivityController<ChatActivity> chat = open("DR01", "张伟");
        chat.get().finish();
        // After the full teardown the static activityInstance must be cleared, so later messages
        // are not routed to the closed screen.
        chat.pause().stop().destroy();
        assertNull(ChatActivity.activityInstance);

        // 主页在前台，它注册的监听收到消息后发通知
        Robolectric.buildActivity(MainActivity.class).setup();
        EMChatManager.testDeliverFromPeer("DR01", "明天来复查");

        Backend.waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification notice = shadowOf(notifications).getAllNotifications().get(0);
        // The text is "新消息：" followed by the message body.
        assertEquals("新消息：明天来复查", shadowOf(notice).getContentText().toString());
        // The saved intent is the one the notification's PendingIntent would start when tapped.
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), tap.getComponent().getClassName());

        // Reopening with the tapped intent shows the doctor id as the title. The only listed item
        // is the delivered message, which was stored in the chat manager's conversation while the
        // screen was closed.
        ChatActivity reopened = Robolectric.buildActivity(ChatActivity.class, tap).setup().get();
        assertEquals("DR01", reopened.title.getText().toString());
        assertEquals("明天来复查|", listed(reopened));
    }

    @Test
    public void lostAccountClosesOpenChat() {
        Robolectric.buildActivity(MainActivity.class).setup();
        ChatActivity chat = open("DR01", "张伟").get();

        // Code -1023 ends the session, deletes P100's account and posts onDisconnected(-1023) to
        // the connection listeners on the main thread. The open chat must then start finishing.
        EMChatManager.testConnectionLost(-1023);
        Backend.waitFor(chat::isFinishing);
    }
}
