// Stand-in for the Easemob chat SDK's com.easemob.chat.EMChat (the SDK is not served here).
package com.easemob.chat;

/**
 * Entry of the chat SDK: tells whether a chat user is logged in.
 */
public class EMChat {

    private static final EMChat instance = new EMChat();
    private EMChat() {
    }

    public static EMChat getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}
