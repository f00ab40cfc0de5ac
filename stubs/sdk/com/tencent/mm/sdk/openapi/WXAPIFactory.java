// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (the SDK is not served here).
// No WeChat app is installed here: nothing can be registered with it or paid through it. The
// static test* methods and reset() are the stand-in's own hooks for tests.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Makes IWXAPI handles. Each handle reports WeChat as not installed, records what the app
 * registers and sends (readable by tests), and answers false.
 */
public class WXAPIFactory {

    private static String lastRegisteredAppId;
    private static BaseReq lastRequest;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                synchronized (WXAPIFactory.class) {
                    lastRegisteredAppId = id;
                }
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                synchronized (WXAPIFactory.class) {
                    lastRequest = req;
                }
                return false;
            }
        };
    }

    // ---- test hooks of this stand-in (no SDK counterpart) ----

    /** Test hook: the app id last passed to registerApp, or null. */
    public static synchronized String testLastRegisteredAppId() {
        return lastRegisteredAppId;
    }

    /** Test hook: the request last passed to sendReq, or null. */
    public static synchronized BaseReq testLastRequest() {
        return lastRequest;
    }

    /** Test hook: forgets what was registered and sent. */
    public static synchronized void reset() {
        lastRegisteredAppId = null;
        lastRequest = null;
    }
}
