// Stand-in for the WeChat SDK's answer base class (the SDK is not served here).
package com.tencent.mm.sdk.modelbase;

/**
 * The WeChat app's answer to a request, handed to IWXAPIEventHandler.onResp.
 */
public abstract class BaseResp {

    /** 0: done; otherwise failed (-2: the user cancelled). */
    public int errCode;

    /** The kind of request answered (ConstantsAPI). */
    public abstract int getType();
}
