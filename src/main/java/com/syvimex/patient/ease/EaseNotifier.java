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

import java.util.List;

/**
 * 新消息通知：在通知栏提示收到的聊天消息，点击打开应用
 */
public class EaseNotifier {

    private static final String CHANNEL_ID = "chat_message";
    private static final int NOTIFY_ID = 341;

    private final Context context;
    private final NotificationManager manager;

    EaseNotifier(Context context) {
        this.context = context.getApplicationContext();
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * 收到一条新消息
     */
    public synchronized void onNewMsg(EMMessage message) {
        if (message == null) {
            return;
        }
        TextMessageBody body = message.getBody();
        sendNotification(body == null ? "您有一条新消息" : "新消息：" + body.getMessage());
    }

    /**
     * 收到多条（离线）消息
     */
    public synchronized void onNewMesg(List<EMMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        if (messages.size() == 1) {
            onNewMsg(messages.get(0));
        } else {
            sendNotification("您有" + messages.size() + "条新消息");
        }
    }

    /**
     * 清除通知（退出聊天时）
     */
    void reset() {
        manager.cancel(NOTIFY_ID);
    }

    private void sendNotification(String text) {
        //点击打开应用，主页会打开缓存的聊天
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL_ID)
                : new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setTicker(text)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, intent, flags));
        }
        manager.notify(NOTIFY_ID, builder.build());
    }
}
