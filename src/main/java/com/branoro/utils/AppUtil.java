/*
 * Provides process-wide helpers for an Android app: three lazily created thread pools (app,
 * session, chat) with matching RxJava schedulers, a factory for single-thread scheduled executors,
 * permission checks, and intents for the dialer and this app's system settings page. The pool
 * getters are synchronized and create each pool on first use, and every scheduler method wraps the
 * pool its getter returns. The permission helpers feed getPermissionsAskMsg, which builds a
 * localized status message. getProcess reads the current process name from /proc and classifies it
 * as the main, tools or other process.
 */
package com.branoro.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;
import com.branoro.ConnectApplication;
import com.branoro.commonui.type.ProcessType;
import com.branoro.wrap.R;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AppUtil {

    /**
     * Each pool field stays null until its getter first runs; callers should go through the getter
     * rather than reading the field, or they may see null.
     */
    public static ExecutorService appThreadPool;
    public static ExecutorService sessionThreadPool;
    public static ExecutorService chatThreadPool;

    public static synchronized ExecutorService getChatThreadPool() {
        if (chatThreadPool == null) {
            // With a SynchronousQueue nothing is buffered: each task goes to an idle thread or to
            // a new one, with no upper bound. The 3 core threads stay alive, and extra threads
            // exit after 60 seconds idle. Threads are daemon threads, so they never keep the
            // process alive.
            chatThreadPool = new ThreadPoolExecutor(3, Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue(),
                    new BasicThreadFactory.Builder().namingPattern("Chat-Thread-pool-%d").daemon(true).build());
        }
        return chatThreadPool;
    }

    public static Scheduler appPool() {
        // Each call wraps the shared app pool in a new Scheduler, so all Rx work scheduled through
        // it shares the same threads.
        return Schedulers.from(getAppThreadPool());
    }

    public static synchronized ExecutorService getSessionThreadPool() {
        if (sessionThreadPool == null) {
            sessionThreadPool = new ThreadPoolExecutor(3, Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue(),
                    new BasicThreadFactory.Builder().namingPattern("Session-Thread-pool-%d").daemon(true).build());
        }
        return sessionThreadPool;
    }

    public static Scheduler chatPool() {
        return Schedulers.from(getChatThreadPool());
    }

    /**
     * After shutdown the field is reset to null, so the next getChatThreadPool or chatPool call
     * builds a fresh pool. Tasks already submitted to the old pool still run to completion.
     */
    public static void closeChatThreadPool() {
        if (chatThreadPool != null) {
            chatThreadPool.shutdown();
            chatThreadPool = null;
        }
    }

    /**
     * Returns a new executor on every call with one core thread. threadPoolName is used as a
     * String.format pattern with a counter that starts at 1, so "Timer-%d" names the first thread
     * "Timer-1".
     */
    public static ScheduledExecutorService createScheduledThreadPoolExecutor(String threadPoolName) {
        return new ScheduledThreadPoolExecutor(1,
                new BasicThreadFactory.Builder().namingPattern(threadPoolName).daemon(true).build());
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call. An
     * empty or null number does nothing. NEW_TASK lets a non-Activity context, such as the
     * application context, start the activity.
     */
    public static void doCallAction(String phoneNumber, Context context) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        Uri uri = Uri.parse("tel:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static synchronized ExecutorService getAppThreadPool() {
        if (appThreadPool == null) {
            appThreadPool = new ThreadPoolExecutor(3, Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue(),
                    new BasicThreadFactory.Builder().namingPattern("App-Thread-pool-%d").daemon(true).build());
        }
        return appThreadPool;
    }

    /**
     * 获取包含存储、电话状态、定位权限状态的权限提示
     */
    public static String getPermissionsAskMsg() {
        // Uses the application singleton instead of a caller's context, so this can be called from
        // anywhere once the application exists.
        Context appContext = ConnectApplication.getInstance();
        String permissionSuccess = appContext.getString(R.string.mc_permissions_success);
        String permissionFailed = appContext.getString(R.string.mc_permissions_failed);
        String storageMsg = hasStoragePermission(appContext) ? permissionSuccess : permissionFailed;
        String phoneStateMsg = hasReadPhonePermission(appContext) ? permissionSuccess : permissionFailed;
        String locationMsg = hasLocationPermission(appContext) ? permissionSuccess : permissionFailed;
        // 通过资源名查找应用名称
        int appNameId = ConnectApplication.getInstance().getResources().getIdentifier("connect", "string", appContext.getPackageName());
        String appName = appContext.getString(appNameId);
        // The mc_permissions_ask format receives four arguments in order: app name, then storage,
        // phone-state and location status strings.
        return appContext.getString(R.string.mc_permissions_ask, appName,
                storageMsg, phoneStateMsg, locationMsg);
    }

    /**
     * 获取进程类型
     */
    public static ProcessType getProcess(Context context) {
        String processName = getProcessName();
        String packageName = context.getPackageName();
        // Example: package "com.app" and process "com.app:tools" gives TOOLS.
        return getProcess(processName, packageName);
    }

    /**
     * 获取进程名称
     */
    public static String getProcessName() {
        try {
            // /proc/<pid>/cmdline holds the process name. trim strips the padding that can follow
            // the name on the line.
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an empty file where readLine returns null and trim throws, is
            // caught and reported as null. getProcess then maps null to OTHER.
            return null;
        }
    }

    public static boolean hasCameraPermission(Context context) {
        int hasCameraPermission = PermissionChecker.checkSelfPermission(context, Manifest.permission.CAMERA);
        // PermissionChecker also reports denial through app-ops, so comparing with
        // PERMISSION_GRANTED treats an app-op denial as not granted.
        return hasCameraPermission == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasLocationPermission(Context context) {
        // Both coarse and fine location must be granted. Holding only coarse returns false.
        return PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 只判断读取手机状态, 读写SD卡, 定位权限
     */
    public static boolean hasPermission(Context context) {
        // Short-circuits, so the checks stop at the first missing permission.
        return hasStoragePermission(context) &&
                hasReadPhonePermission(context) && hasLocationPermission(context);
    }

    public static boolean hasReadPhonePermission(Context context) {
        int hasReadPhonePermission = PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        return hasReadPhonePermission == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasStoragePermission(Context context) {
        int hasStoragePermission = PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return hasStoragePermission == PackageManager.PERMISSION_GRANTED;
    }

    public static Scheduler sessionPool() {
        return Schedulers.from(getSessionThreadPool());
    }

    public static void startInstalledAppDetailsActivity(Activity act) {
        Intent intent = new Intent();
        // Opens the system details page for this app's package, where the user can grant
        // permissions by hand.
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + act.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and
        // the recents list once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        act.startActivity(intent);
    }

    /**
     * 根据processName判断进程类型
     */
    public static ProcessType getProcess(String processName, String packageName) {
        // The result starts as OTHER and changes only on an exact match. For package "com.app":
        // "com.app" gives MAIN, "com.app:tools" gives TOOLS, and "com.app:push" or an empty name
        // stays OTHER.
        ProcessType processType = ProcessType.OTHER;
        if (!TextUtils.isEmpty(processName)) {
            if (TextUtils.equals(processName, packageName)) {
                processType = ProcessType.MAIN;
            } else if (TextUtils.equals(processName, packageName + ":tools")) {
                processType = ProcessType.TOOLS;
            }
        }
        // The name is stored on the same constant object that is handed to every caller, so the
        // value from the latest call is what all holders see.
        processType.setProcessName(processName);
        return processType;
    }
}
