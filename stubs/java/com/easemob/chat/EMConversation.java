// Stand-in for the Easemob chat SDK's EMConversation: the letters exchanged with one user.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String userName;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public synchronized int getMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    synchronized void add(EMMessage m) {
        messages.add(m);
    }

    synchronized EMMessage find(String msgId) {
        for (EMMessage m : messages) {
            if (m.msgId.equals(msgId)) {
                return m;
            }
        }
        return null;
    }
}
