/*
 * Forwards OSS progress events to a UIDispatcher: each onProgress call posts the CallbackGroup
 * filled through addCallback as one UI_MESSAGE, for the dispatcher's thread to handle.
 */
package com.syvimex.patient.oss;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

/**
 * 进行异步进度回调时，通过这个类把注册的回调交给UI线程(main thread)执行。
 *
 */

public class UIProgressCallback<T> implements OSSProgressCallback<T> {
    private CallbackGroup callback = new CallbackGroup();
    private UIDispatcher UIDispatcher;

    public UIProgressCallback(UIDispatcher UIDispatcher) {
        this.UIDispatcher = UIDispatcher;
    }

    public UIProgressCallback<T> addCallback(Runnable callback) {
        this.callback.add(callback);
        return this;
    }

    @Override
    public void onProgress(T request, long currentSize, long totalSize) {
        Log.d("UIProgressCallback","Run");
        // The request and both sizes are dropped; only the callback group travels in the message.
        UIDispatcher.obtainMessage(UIDispatcher.UI_MESSAGE, this.callback).sendToTarget();
    }
}
