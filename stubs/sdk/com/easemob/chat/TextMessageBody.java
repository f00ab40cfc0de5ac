// Stand-in for the Easemob chat SDK's com.easemob.chat.TextMessageBody (the SDK is not served here).
package com.easemob.chat;

/**
 * The text of a chat message.
 */
public class TextMessageBody {

    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
