// Stand-in for the Easemob chat SDK's EMGroup: a group chat partner. This stand-in keeps only
// one-to-one chats, so no group is ever listed.
package com.easemob.chat;

public class EMGroup extends EMContact {
    public String getGroupId() {
        return username;
    }
}
