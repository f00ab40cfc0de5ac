// Stand-in for the Easemob chat SDK's com.easemob.EMEventListener (the SDK is not served here).
package com.easemob;

/**
 * Receives the chat events it registered for, on the main thread.
 */
public interface EMEventListener {

    void onEvent(EMNotifierEvent event);
}
