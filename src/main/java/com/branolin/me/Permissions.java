/*
 * Holds a permission name built from the application package and a JPush message suffix.
 */
package com.branolin.me;

public final class Permissions {

    public final static class JPushPermissions {
        public static final String MESSAGE_PERMISSION = "com.branolin.me" + ".permission.JPUSH_MESSAGE";
    }
}
