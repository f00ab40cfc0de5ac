// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (the SDK is not served here).
// No WeChat app is installed here: nothing can be registered with it or paid through it. The
// static test* methods and reset() are the stand-in's own hooks for tests.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Makes IWXAPI handles. Each handle records what the app registers and sends (readable by
 * tests) and answers false, as no WeChat app takes it. handleIntent reads an answer that
 * a test put into the intent with testAnswer, playing the WeChat app's part.
 */
public class WXAPIFactory {

    private static final String EXTRA_TYPE = "stand_in_resp_type";
    private static final String EXTRA_ERR_CODE = "stand_in_resp_errcode";

    private static String lastRegisteredAppId;
    private static BaseReq lastRequest;

    private WXAPIFactory() {
    }

    /**
     * Context and appId are ignored here, while the SDK's handle keeps the appId it is made with.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                synchronized (WXAPIFactory.class) {
                    lastRegisteredAppId = id;
                }
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                synchronized (WXAPIFactory.class) {
                    lastRequest = req;
                }
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                final int type = intent.getIntExtra(EXTRA_TYPE, 0);
                BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                handler.onResp(resp);
                return true;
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

    /** Test hook, playing the WeChat app: puts its answer (kind and error code) into an entry screen's intent. */
    public static Intent testAnswer(Intent intent, int type, int errCode) {
        return intent.putExtra(EXTRA_TYPE, type).putExtra(EXTRA_ERR_CODE, errCode);
    }

    /** Test hook: forgets what was registered and sent. */
    public static synchronized void reset() {
        lastRegisteredAppId = null;
        lastRequest = null;
    }
}
