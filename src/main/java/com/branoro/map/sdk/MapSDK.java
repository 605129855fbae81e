/*
 * Holds the module store's process-wide state in static fields: the application context and app
 * key from attach, the base URL from init, the access token and account, and REST clients built
 * lazily from one interceptor-equipped OkHttp builder. attach has to run before anything that
 * reads the context, and init before the first provide call, because a client keeps the base URL
 * it was built with. syncModules fetches the module list through the map client and rewrites the
 * module table through ModuleDao. getUpdateAppTask wraps each download so it sits in a shared list
 * until its execute ends, which is what hasDownloadTask and clearDownloadTask look at.
 */
package com.branoro.map.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.map.sdk.rest.MapRestClient;
import com.branoro.map.sdk.rest.SysRestClient;
import com.branoro.map.sdk.rest.interceptor.MapRestInterceptor;
import com.drarezo.http.error.McHttpException;
import com.drarezo.http.result.Result;
import com.drarezo.util.LocaleHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.net.rest.RestClientFactory;
import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import updater.app.task.UpdateAppTask;

/**
 * The module store SDK: the store's server and account, its REST clients, the module list kept in
 * the module database, and the module package downloads.
 */
public class MapSDK {
    /**
     * Sent as the platform argument of getModules in syncModules.
     */
    public static final int PLATFORM_ANDROID = 2;

    /**
     * Always the application context (see attach), so this long-lived static holds no Activity; it
     * stays null until attach runs.
     */
    private static Context context;
    private static String appKey;
    private static boolean debug;
    private static String baseUrl;
    private static String accessToken;
    private static long accessTokenUpdateTime;
    private static String uid;
    private static String password;
    private static boolean autoUpdateAll;
    /**
     * Read only by init when it gets no base URL, so setDefault_mam_url must be called before init
     * for the fallback to take effect.
     */
    private static String defaultMamUrl;
    /**
     * Read on each syncModules call, so setting it changes the next fetch only.
     */
    public static boolean withCardInfo;
    /**
     * Both clients are built on first use and set back to null by init.
     */
    private static MapRestClient mapRestClient;
    private static SysRestClient sysRestClient;
    /** module package downloads waiting or running */
    private static final List<UpdateAppTask> downloads = new CopyOnWriteArrayList<>();
    /**
     * Volatile so a flag set on one thread is seen on others; only pause, resume and clear change
     * it.
     */
    private static volatile boolean downloadsPaused;

    public static void attach(Context context, String appKey, boolean debug) {
        MapSDK.context = context.getApplicationContext();
        MapSDK.appKey = appKey;
        MapSDK.debug = debug;
    }

    /** The store's base URL; without one, the default store URL. */
    public static void init(String baseWs) {
        baseUrl = TextUtils.isEmpty(baseWs) ? defaultMamUrl : baseWs;
        // Dropping the cached clients makes the provide methods rebuild them against the new base
        // URL; without this they would keep calling the old server.
        mapRestClient = null;
        sysRestClient = null;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static Locale getLocale() {
        // Before attach there is no context, so the JVM default locale is used.
        return context == null ? Locale.getDefault() : LocaleHelper.getLocale(context);
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    /** A null token clears it; the update time is when it was last set (0 once cleared). */
    public static void setAccessToken(String token) {
        accessToken = token;
        accessTokenUpdateTime = token == null ? 0 : System.currentTimeMillis();
    }

    public static long getAccessTokenUpdateTime() {
        return accessTokenUpdateTime;
    }

    public static void setUid(String uid) {
        MapSDK.uid = uid;
    }

    public static String getUid() {
        return uid;
    }

    public static void setPassword(String password) {
        MapSDK.password = password;
    }

    /**
     * Clears the token (its update time becomes 0 through setAccessToken), uid and password; the
     * base URL, clients and app key are kept.
     */
    public static void clearAuth() {
        setAccessToken(null);
        uid = null;
        password = null;
    }

    public static void setAuto_update_all(boolean autoUpdateAll) {
        MapSDK.autoUpdateAll = autoUpdateAll;
    }

    public static boolean isAuto_update_all() {
        return autoUpdateAll;
    }

    public static void setDefault_mam_url(String url) {
        defaultMamUrl = url;
    }

    public static OkHttpClient.Builder getMamHttpBuilder(Context context) {
        // Each call returns a new builder, so settings one caller adds do not reach the other
        // clients or download tasks.
        return new OkHttpClient.Builder().addInterceptor(new MapRestInterceptor());
    }

    /**
     * Synchronized so two threads cannot both build a client; the result is reused until the next
     * init.
     */
    public static synchronized MapRestClient provideMapRestClient(Context context) {
        if (mapRestClient == null) {
            mapRestClient = new RestClientFactory.Builder().okHttpClientBuilder(getMamHttpBuilder(context))
                    .baseUrl(baseUrl).create(MapRestClient.class);
        }
        return mapRestClient;
    }

    public static synchronized SysRestClient provideSysRestClient(Context context) {
        if (sysRestClient == null) {
            sysRestClient = new RestClientFactory.Builder().okHttpClientBuilder(getMamHttpBuilder(context))
                    .baseUrl(baseUrl).create(SysRestClient.class);
        }
        return sysRestClient;
    }

    /**
     * Fetches the user's modules and stores them: each one is inserted or updated (a new build
     * keeps the replaced version as old version), every module the store no longer lists is marked
     * deprecated. Emits the stored modules.
     */
    public static Observable<List<ModuleInfo>> syncModules() {
        return provideMapRestClient(context).getModules(PLATFORM_ANDROID, withCardInfo).map(result -> {
            // A failed result becomes an McHttpException: the Observable errors and the module
            // table is left untouched.
            if (!result.isSuccess()) {
                throw new McHttpException(result.getCode(), result.getMsg());
            }
            ModuleDao dao = ModuleDao.getInstance(context);
            // Marking every row first and then saving each listed module is what leaves only the
            // unlisted ones deprecated.
            dao.deprecateAll();
            // Null data counts as an empty list, so every stored module ends up deprecated.
            List<ModuleInfo> modules = result.getData() == null ? new ArrayList<>() : result.getData();
            for (ModuleInfo info : modules) {
                info.cardSerial();
                dao.insertOrUpdate(info);
            }
            // Emits the whole table, deprecated rows included, not only the modules in the
            // response.
            return dao.queryAll();
        });
    }

    public static Observable<Result> addFeedback(String testMode, List<String> paths) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            // Each path becomes a part named "files" under the file's own name; OkHttp reads the
            // file when the body is written, not here.
            parts.add(MultipartBody.Part.createFormData("files", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file)));
        }
        return provideMapRestClient(context).addFeedback(testMode, parts);
    }

    public static UpdateAppTask getUpdateAppTask(String updateUrl, String token, String folder) {
        // The finally removes the task whether execute returns or throws, so the list holds only
        // tasks that have not finished.
        UpdateAppTask task = new UpdateAppTask(getMamHttpBuilder(context).build(), updateUrl, token, folder) {
            @Override
            public File execute() throws IOException {
                try {
                    return super.execute();
                } finally {
                    downloads.remove(this);
                }
            }
        };
        // Registered at creation, so a task that is never executed stays listed until
        // clearDownloadTask.
        downloads.add(task);
        return task;
    }

    public static boolean hasDownloadTask() {
        return !downloads.isEmpty();
    }

    public static boolean isDownloadPaused() {
        return downloadsPaused;
    }

    public static void pauseDownloadTask() {
        downloadsPaused = true;
    }

    public static void resumeDownloadTask() {
        downloadsPaused = false;
    }

    public static void clearDownloadTask() {
        // The copy-on-write list lets tasks remove themselves from other threads during this loop
        // without an exception; the loop walks a snapshot.
        for (UpdateAppTask task : downloads) {
            task.cancel();
        }
        downloads.clear();
        // Clearing also lifts any pause, so the next download starts unpaused.
        downloadsPaused = false;
    }
}
