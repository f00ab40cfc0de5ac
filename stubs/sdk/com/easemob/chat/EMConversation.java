// Stand-in for the Easemob chat SDK's com.easemob.chat.EMConversation (the SDK is not served here).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages exchanged with one peer, oldest first.
 */
public class EMConversation {

    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    /** A copy of the messages, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    synchronized void addMessage(EMMessage message) {
        messages.add(message);
    }
}
