// Stand-in for the Easemob chat SDK's EMMessage: one text letter between two users.
package com.easemob.chat;

import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    private static final AtomicLong SEQ = new AtomicLong();

    String msgId;
    String from;
    String to;
    String text;
    long msgTime;

    /** A letter to send: its sender is set by EMChatManager.sendMessage. */
    public static EMMessage createTxtSendMessage(String text, String to) {
        EMMessage m = new EMMessage();
        m.msgId = System.currentTimeMillis() + "-" + SEQ.incrementAndGet();
        m.text = text;
        m.to = to;
        m.msgTime = System.currentTimeMillis();
        return m;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
