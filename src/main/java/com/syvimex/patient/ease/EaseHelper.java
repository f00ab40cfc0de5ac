/*
 * Holds process-wide chat state in a singleton created on first use: the saved chat login, the
 * chat pages currently in the foreground with the newest first, and an EaseNotifier built on first
 * request. Pages add and remove themselves from the list in their resume and stop callbacks.
 * logout signs out of the SDK and passes every result on to the optional callback. Only on success
 * does it also clear the saved login and reset the notifier.
 */
package com.syvimex.patient.ease;

import android.app.Activity;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.syvimex.patient.TMApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 环信聊天帮助类：当前聊天账号、前台页面、新消息提醒、退出聊天
 */
public class EaseHelper {

    private static EaseHelper instance;

    //当前聊天账号（患者id）和密码，登录聊天成功后保存
    private String currentUserName;
    private String currentPassword;
    //前台的页面，最近的在前
    private final List<Activity> activityList = new ArrayList<Activity>();
    private EaseNotifier notifier;

    private EaseHelper() {
    }

    public static synchronized EaseHelper getInstance() {
        if (instance == null) {
            instance = new EaseHelper();
        }
        return instance;
    }

    public synchronized void setCurrentUserName(String userName) {
        this.currentUserName = userName;
    }

    public synchronized void setCurrentPassword(String password) {
        this.currentPassword = password;
    }

    /**
     * 页面进入前台
     */
    public void pushActivity(Activity activity) {
        // An activity already in the list is skipped, so each page appears once. A page that
        // resumes again is not moved back to the front.
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    /**
     * 页面离开前台
     */
    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 最近进入前台的页面，没有时为null
     */
    Activity getTopActivity() {
        // Index 0 holds the most recently pushed page.
        return activityList.isEmpty() ? null : activityList.get(0);
    }

    /**
     * 新消息提醒
     */
    public synchronized EaseNotifier getNotifier() {
        if (notifier == null) {
            // Built with the application instance, so the notifier never holds a reference to a
            // page.
            notifier = new EaseNotifier(TMApplication.getInstance());
        }
        return notifier;
    }

    /**
     * 退出聊天，清除保存的账号和消息通知
     *
     * @param unbindDeviceToken 是否解绑推送（此处没有推送，不用处理）
     * @param callback          结果回调，可为空
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMChatManager.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                // The login fields are cleared under the same lock that the setters use.
                synchronized (EaseHelper.this) {
                    currentUserName = null;
                    currentPassword = null;
                }
                getNotifier().reset();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                // On failure the saved login and the notifier are left as they were.
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }
}
