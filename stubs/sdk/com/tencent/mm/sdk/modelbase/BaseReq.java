// Stand-in for the WeChat SDK's request base class (the SDK is not served here).
package com.tencent.mm.sdk.modelbase;

/**
 * A request sent to the WeChat app through IWXAPI.sendReq.
 */
public abstract class BaseReq {
}
