/*
 * Handler that runs work on its Looper's thread: for messages whose what equals UI_MESSAGE, obj is
 * cast to Runnable and run, and any other code is only logged.
 */
package com.syvimex.patient.oss;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * UI线程的消息队列分发器
 *
 */

public class UIDispatcher extends Handler {

    public static final int UI_MESSAGE = 1;


    public UIDispatcher(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == UI_MESSAGE) {
            Log.d("Recive","UIMessage");
            ((Runnable) msg.obj).run();
        } else {
            Log.w("ReciveMessage",String.valueOf(msg.what));
        }
    }
}
