// Stand-in for the Easemob chat SDK's EMChatManager (the SDK and its chat server can't be had).
// It keeps every user's conversations in this process: a letter sent by the logged-in user goes
// into the sender's conversation with the receiver and into the receiver's conversation with the
// sender, so the other side sees it once it logs in on this machine.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Map<String, Hashtable<String, EMConversation>> stores = new HashMap<String, Hashtable<String, EMConversation>>();
    private final List<ConnectionListener> listeners = new ArrayList<ConnectionListener>();
    private String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public synchronized void login(String username, String password, EMCallBack callback) {
        // The password is never checked: any name but null, empty or "0" logs in, where Easemob
        // asks its server.
        if (username == null || username.equals("") || username.equals("0")) {
            if (callback != null) {
                callback.onError(-1, "no user");
            }
            return;
        }
        currentUser = username;
        // Listeners and callback run on the caller's thread before login() returns, unlike
        // Easemob's asynchronous login.
        for (ConnectionListener l : listeners) {
            l.onConnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized void logout() {
        currentUser = null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized void addConnectionListener(ConnectionListener listener) {
        listeners.add(listener);
    }

    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg.citytest";
    }

    public String getAckMessageBroadcastAction() {
        return "easemob.ackmsg.citytest";
    }

    private Hashtable<String, EMConversation> store(String owner) {
        Hashtable<String, EMConversation> s = stores.get(owner);
        if (s == null) {
            s = new Hashtable<String, EMConversation>();
            stores.put(owner, s);
        }
        return s;
    }

    private EMConversation conversation(String owner, String other) {
        Hashtable<String, EMConversation> s = store(owner);
        EMConversation c = s.get(other);
        if (c == null) {
            c = new EMConversation(other);
            s.put(other, c);
        }
        return c;
    }

    /** The logged-in user's conversations, by partner; empty when nobody is logged in. */
    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        return currentUser == null ? new Hashtable<String, EMConversation>() : store(currentUser);
    }

    public synchronized EMConversation getConversation(String username) {
        return currentUser == null ? new EMConversation(username) : conversation(currentUser, username);
    }

    public synchronized boolean deleteConversation(String username) {
        return currentUser != null && store(currentUser).remove(username) != null;
    }

    public synchronized EMMessage getMessage(String msgId) {
        if (currentUser != null && msgId != null) {
            for (EMConversation c : store(currentUser).values()) {
                EMMessage m = c.find(msgId);
                if (m != null) {
                    return m;
                }
            }
        }
        return null;
    }

    /** Sends a letter from the logged-in user: kept on both sides; false when not logged in. */
    public synchronized boolean sendMessage(EMMessage message) {
        if (currentUser == null || message.to == null) {
            return false;
        }
        message.from = currentUser;
        conversation(currentUser, message.to).add(message);
        if (!message.to.equals(currentUser)) {
            conversation(message.to, currentUser).add(message);
        }
        return true;
    }
}
