/*
 * Posts a status-bar notification for incoming chat messages unless the chat with that sender is
 * already on screen, and opens that chat when the notification is tapped. onNewMsg handles one
 * message and onNewMesg handles a batch. The batch path drops messages whose chat is in front,
 * hands a single leftover to onNewMsg, and otherwise posts a count. Both paths end in
 * sendNotification, which posts under the one id NOTIFY_ID, so each notification replaces the
 * previous one and reset removes it. Both entry points are synchronized on the instance, so calls
 * from different threads post one at a time.
 */
package com.syvimex.patient.ease;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.syvimex.patient.R;
import com.syvimex.patient.WWConstant;
import com.syvimex.patient.entity.DoctorInfoEntity;
import com.syvimex.patient.utils.ACache;

import java.util.ArrayList;
import java.util.List;

/**
 * 新消息通知：在通知栏提示收到的聊天消息，点击打开与发送者的聊天
 */
public class EaseNotifier {

    /**
     * Used both when creating the channel and when building notifications on API 26 and later; the
     * two must match or the notification is not shown there.
     */
    private static final String CHANNEL_ID = "chat_message";
    /**
     * Single id for every notification posted here, also used as the PendingIntent request code.
     */
    private static final int NOTIFY_ID = 341;

    private final Context context;
    private final NotificationManager manager;

    EaseNotifier(Context context) {
        // Keeps the application context, so the notifier does not hold on to whichever screen
        // created it.
        this.context = context.getApplicationContext();
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one again with the same id keeps the user's
        // changes to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * 收到一条新消息
     */
    public synchronized void onNewMsg(EMMessage message) {
        // Messages from the sender whose chat is currently on screen are dropped, since the user
        // can already see them.
        if (message == null || isChatInFront(message.getFrom())) {
            return;
        }
        TextMessageBody body = message.getBody();
        // A null body gives the generic text; otherwise the message text is appended, e.g. a body
        // of "hi" gives "新消息：hi".
        sendNotification(body == null ? "您有一条新消息" : "新消息：" + body.getMessage(), message.getFrom());
    }

    /**
     * 收到多条（离线）消息
     */
    public synchronized void onNewMesg(List<EMMessage> messages) {
        if (messages == null) {
            return;
        }
        //打开着的聊天已显示的不再提示
        List<EMMessage> unseen = new ArrayList<EMMessage>();
        for (EMMessage message : messages) {
            if (!isChatInFront(message.getFrom())) {
                unseen.add(message);
            }
        }
        // With exactly one unseen message, onNewMsg shows its own text and checks the front chat
        // again; the nested synchronized call is allowed because Java monitors are reentrant. With
        // more, only the count is shown and a tap opens the sender of the last unseen message: 3
        // messages with 1 from the open chat give "您有2条新消息". With none, nothing is posted.
        if (unseen.size() == 1) {
            onNewMsg(unseen.get(0));
        } else if (unseen.size() > 1) {
            sendNotification("您有" + unseen.size() + "条新消息", unseen.get(unseen.size() - 1).getFrom());
        }
    }

    /**
     * 清除通知（退出聊天时）
     */
    void reset() {
        manager.cancel(NOTIFY_ID);
    }

    /**
     * 与该账号的聊天页是否在前台
     */
    private boolean isChatInFront(String from) {
        Object top = EaseHelper.getInstance().getTopActivity();
        // False when from is null, so such messages are still notified.
        return top instanceof ChatActivity && from != null
                && from.equals(((ChatActivity) top).getToChatUsername());
    }

    private void sendNotification(String text, String from) {
        //点击打开与发送者的聊天；医生的聊天账号即医生id，缓存着的正在聊的医生信息更全
        DoctorInfoEntity doctor = (DoctorInfoEntity) ACache.get(context, WWConstant.ChatDoctorCache)
                .getAsObject("intentdoctor");
        // The cached doctor is reused only when it is the sender; otherwise a new entity with only
        // doctorId set to the sender's id is passed.
        if (doctor == null || !doctor.doctorId.equals(from)) {
            doctor = new DoctorInfoEntity();
            doctor.doctorId = from;
        }
        // NEW_TASK is needed because the activity is started from an application context rather
        // than an activity.
        Intent intent = new Intent(context, ChatActivity.class)
                .putExtra(WWConstant.DECOTERNAME, doctor)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // UPDATE_CURRENT makes a later notification replace the extras of the PendingIntent held
        // under the same request code, so a tap opens the most recent sender. FLAG_IMMUTABLE is
        // added only from API 23, where it exists.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The channel-aware builder constructor exists only from API 26.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID)
                : new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setTicker(text)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, intent, flags));
        manager.notify(NOTIFY_ID, builder.build());
    }
}
