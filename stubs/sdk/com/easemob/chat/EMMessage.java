// Stand-in for the Easemob chat SDK's com.easemob.chat.EMMessage (the SDK is not served here).
package com.easemob.chat;

/**
 * One chat message: sender, receiver and a text body.
 */
public class EMMessage {

    public enum Type {
        TXT
    }

    private String from;
    private String to;
    private TextMessageBody body;

    EMMessage() {
    }

    /**
     * A message to send, from the logged-in chat user; the receiver is set with setReceipt.
     * Only text messages exist here.
     */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage();
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    public void addBody(TextMessageBody body) {
        this.body = body;
    }

    public TextMessageBody getBody() {
        return body;
    }

    /** Sets the receiver's chat user name. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    void setFrom(String from) {
        this.from = from;
    }
}
