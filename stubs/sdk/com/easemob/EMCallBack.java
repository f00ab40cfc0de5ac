// Stand-in for the Easemob chat SDK's com.easemob.EMCallBack (the SDK is not served here).
package com.easemob;

/**
 * Outcome of a chat call (login, logout, send).
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
