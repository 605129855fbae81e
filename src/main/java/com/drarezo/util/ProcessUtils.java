package com.drarezo.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.util.List;

public class ProcessUtils {

    public static String getProcessName(int pid) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P && pid == android.os.Process.myPid()) {
            return Application.getProcessName();
        }
        return null;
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
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.startsWith(context.getPackageName())
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return false;
            }
        }
        return true;
import android.app.Application;
import android.os.Process;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Process helpers.
 */
public class ProcessUtils {

    /**
     * Name of the process with the given pid: this process's name from Android, another's from
     * /proc/pid/cmdline (null when it can't be read).
     */
    public static String getProcessName(int pid) {
        if (pid == Process.myPid()) {
            return Application.getProcessName();
        }
        try (FileInputStream in = new FileInputStream("/proc/" + pid + "/cmdline")) {
            byte[] buf = new byte[256];
            int len = in.read(buf);
            int end = 0;
            while (end < len && buf[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buf, 0, end).trim() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
