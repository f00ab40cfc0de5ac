/*
 * Completion callback for OSS requests that collects success and failure Runnables in two
 * CallbackGroups. On completion it posts the matching group to UIDispatcher as a single message.
 * The request, result and exceptions are not passed on to the Runnables, so each one has to
 * capture what it needs.
 */
package com.syvimex.patient.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;

/**
 * 异步请求完成时，通过这个类把注册的成功/失败回调交给UI线程(main thread)执行。
 * 子类在 onSuccess/onFailure 里 addCallback 后调用 super 即可。
 */
public class UICallback<Request extends OSSRequest, Result extends OSSResult> implements OSSCompletedCallback<Request, Result> {
    private CallbackGroup onSuccessCallback = new CallbackGroup();
    private CallbackGroup onFailCallback = new CallbackGroup();
    private UIDispatcher UIDispatcher;

    public UICallback(UIDispatcher UIDispatcher) {
        this.UIDispatcher = UIDispatcher;
    }

    /**
     * 为空的回调不添加
     */
    public UICallback<Request, Result> addCallback(Runnable onSuccess, Runnable onFail) {
        // Returns this so calls can be chained.
        if (onSuccess != null) {
            onSuccessCallback.add(onSuccess);
        }
        if (onFail != null) {
            onFailCallback.add(onFail);
        }
        return this;
    }

    @Override
    public void onSuccess(Request request, Result result) {
        // The group itself travels in the message, so callbacks added after this point but before
        // the handler runs still execute.
        UIDispatcher.obtainMessage(UIDispatcher.UI_MESSAGE, onSuccessCallback).sendToTarget();
    }

    @Override
    public void onFailure(Request request, ClientException clientException, ServiceException serviceException) {
        UIDispatcher.obtainMessage(UIDispatcher.UI_MESSAGE, onFailCallback).sendToTarget();
    }
}
