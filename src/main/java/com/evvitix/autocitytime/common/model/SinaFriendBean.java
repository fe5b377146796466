package com.evvitix.autocitytime.common.model;

/**
 * 新浪微博好友
 */
public class SinaFriendBean {

}
