/*
 * Holds the custom JPush message permission name for this package.
 */
package com.evvitix.citytest;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.evvitix.citytest.permission.JPUSH_MESSAGE";
    }
}
