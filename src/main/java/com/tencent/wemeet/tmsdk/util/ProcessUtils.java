/*
 * Tells whether the calling process is the app's main process. isMainProcess reads the package's
 * declared process name through getMainProcessName. It then has isPidOfProcessName look up the
 * current pid among the ActivityManager's running app processes and compare that entry's name.
 */
package com.tencent.wemeet.tmsdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.util.Log;

import java.util.List;

public class ProcessUtils {

    public static String getMainProcessName(Context context) throws PackageManager.NameNotFoundException {
        //主进程名直接由ApplicationInfo.processName获取
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info;
        // Flag 0 asks for no extra metadata. A package name that cannot be resolved surfaces as
        // NameNotFoundException, which isMainProcess catches.
        info = pm.getApplicationInfo(context.getPackageName(), 0);
        return info.processName;
    }

    public static boolean isMainProcess(Context context) {
        try {
            int pid = Process.myPid();
            String mainProcessName = getMainProcessName(context);
            return isPidOfProcessName(context, pid, mainProcessName);
        } catch (Throwable throwable) {
            Log.e("ProcessUtil", Log.getStackTraceString(throwable));
            // On failure the process is reported as the main one, so callers fall back to
            // main-process behaviour.
            return true;
        }
    }

    /**
     * Returns false for a null name or a pid absent from the running list.
     */
    public static boolean isPidOfProcessName(Context context, int pid, String processName) {
        if (processName == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.pid == pid) {
                // The first entry with the pid decides. For example, pid 1234 listed as "app:push"
                // checked against "app" returns false at once.
                return processInfo.processName.equals(processName);
            }
        }
        return false;
    }

}
