/*
 * Finds process names, decides whether this is the app's main process, and whether any of the
 * app's processes is in the foreground. getProcessName asks the platform for its own process on
 * Android P and later and otherwise reads /proc/<pid>/cmdline. isMainProcess compares that name
 * with the package name, which the main process carries by default.
 */
package com.drarezo.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class ProcessUtils {

    public static String getProcessName(int pid) {
        // Application.getProcessName only describes the calling process, so any other pid goes
        // through /proc.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P && pid == android.os.Process.myPid()) {
            return Application.getProcessName();
        }
        return readProcessName(pid);
    }

    private static String readProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String name = reader.readLine();
            if (name == null) {
                return null;
            }
            // cmdline separates its arguments with NUL bytes, so the name is the text before the
            // first NUL: "app:push\0" gives "app:push".
            int end = name.indexOf('\0');
            return (end >= 0 ? name.substring(0, end) : name).trim();
        } catch (IOException e) {
            // An unreadable or vanished process yields null, which isMainProcess treats as not the
            // main process.
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getProcessName(android.os.Process.myPid()));
    }

    /**
     * Whether this app has no process in the foreground.
     */
    public static boolean isBackgroundRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Without a process list the app is taken to be in the background.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // The prefix match also covers secondary processes named "<package>:<suffix>".
            if (info.processName.startsWith(context.getPackageName())
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return false;
            }
        }
        return true;
    }
}
