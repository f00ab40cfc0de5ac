// Stand-in for the Easemob chat SDK's com.easemob.chat.EMChat (the SDK is not served here).
package com.easemob.chat;

import android.content.Context;

/**
 * Entry of the chat SDK: init with the app's context; tells whether a chat user is logged in.
 */
public class EMChat {

    private static final EMChat instance = new EMChat();
    private EMChat() {
    }

    public static EMChat getInstance() {
        return instance;
    }

    /** Nothing to set up: this stand-in keeps accounts and messages in memory. */
    public void init(Context context) {
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}
