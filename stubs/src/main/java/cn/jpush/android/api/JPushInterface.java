/*
 * Unlike JPush, the id comes from the package name, and the alias and tag calls do nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/** Stand-in for the JPush SDK (device push channel, not available on the JVM): called members only. */
public class JPushInterface {
    public static class ErrorCode {
        public static final int SUCCESS = 0;
    }

    private static String registrationId;

    public static void init(Context context) {
        if (registrationId == null) {
            registrationId = "jpush-" + context.getPackageName();
        }
    }

    public static void setDebugMode(boolean debug) {
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
    }
}
