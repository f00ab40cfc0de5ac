// Stand-in for the Easemob chat SDK's com.easemob.EMConnectionListener (the SDK is not served here).
package com.easemob;

/**
 * Told when the chat connection comes up or is lost (error code of the loss).
 */
public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
