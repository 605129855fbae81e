package com.drarezo.util;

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
