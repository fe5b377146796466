// Stand-in for the Easemob chat SDK's ConnectionListener: told about the chat connection state.
package com.easemob.chat;

public interface ConnectionListener {
    void onConnected();

    void onDisConnected(String errorString);

    void onReConnected();

    void onReConnecting();

    void onConnecting(String progress);
}
