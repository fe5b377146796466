/*
 * Holds the custom JPush message permission name for this package.
 */
package com.evvitix.luoyangtime;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.evvitix.luoyangtime.permission.JPUSH_MESSAGE";
    }
}
