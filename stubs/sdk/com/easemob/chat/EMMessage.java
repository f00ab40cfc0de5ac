// Stand-in for the Easemob chat SDK's com.easemob.chat.EMMessage (the SDK is not served here).
package com.easemob.chat;

import java.util.UUID;

/**
 * One chat message: sender, receiver, time and a text body.
 */
public class EMMessage {

    public enum Type {
        TXT
    }

    private final String msgId = UUID.randomUUID().toString();
    private final Type type;
    private String from;
    private String to;
    private long msgTime;
    private TextMessageBody body;

    EMMessage(Type type) {
        this.type = type;
        this.msgTime = System.currentTimeMillis();
    }

    /**
     * A message to send, from the logged-in chat user; the receiver is set with setReceipt.
     */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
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

    public long getMsgTime() {
        return msgTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    void setFrom(String from) {
        this.from = from;
    }

    void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }
}
