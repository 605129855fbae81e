/*
 * Reads facts about the running app from its Context (display label, version name, debuggable
 * flag) and can raise one of its tasks to the front. The three readers turn the failures they
 * catch into "" or false instead of throwing.
 */
package com.drarezo.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.drarezo.log.MLog;

public class AppUtils {

    public static String getAppName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            CharSequence label = context.getPackageManager().getApplicationLabel(info);
            // A missing label gives "", so callers need no null check.
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            MLog.e(e);
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            MLog.e(e);
            return "";
        }
    }

    public static boolean isApkDebugable(Context context) {
        try {
            // Only the FLAG_DEBUGGABLE bit is tested; any other bits in the flags leave the result
            // unchanged.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Brings the task with the given id to the front.
     */
    public static void moveTaskFront(Context context, int taskId) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // MOVE_TASK_WITH_HOME places the home screen behind the task, so going back from it
            // lands on home. The platform requires the REORDER_TASKS permission for this call.
            am.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_WITH_HOME);
        }
    }
}
