/*
 * Gives static access to MapSDK and keeps a little state of its own: the last Builder and the
 * cached app version. A Builder collects the context, app key, base URL, debug flag and update
 * flags, and its init() pushes them into MapSDK before attaching and initialising it. builder()
 * stores the new Builder in a static field, and empId, refresh, restClient and sysClient use that
 * instance, so builder() must be called before any of them. Most other methods forward directly to
 * MapSDK for tokens, download tasks, feedback and the HTTP builder.
 */
package com.drarezo.mam;

import android.content.Context;
import android.text.TextUtils;

import com.drarezo.http.result.Result;
import com.branoro.map.sdk.MapSDK;
import com.branoro.map.sdk.model.VersionInfo;
import com.branoro.map.sdk.rest.MapRestClient;
import com.branoro.map.sdk.rest.SysRestClient;

import io.reactivex.Observable;

import updater.app.task.UpdateAppTask;

import java.util.List;

import okhttp3.OkHttpClient;

@SuppressWarnings("unused")
public class MamSdk {
    public static final String IDENTIFIER_NATIVE_AD = "com.drarezo.native.ad";
    public static final String IDENTIFIER_NATIVE_APP = "com.drarezo.native.app";
    /**
     * Not counted as native by isNativeCard, unlike the other two identifiers.
     */
    public static final String IDENTIFIER_NATIVE_EMPTY = "com.drarezo.native.empty";

    /**
     * Set only by refreshAppVersion with a non-null value; appVersion returns null until then.
     */
    public static VersionInfo versionInfo;

    public static Builder builder;

    public static long accessTokenUpdateTime() {
        return MapSDK.getAccessTokenUpdateTime();
    }

    public static Observable<Result> addFeedback(String testMode, List<String> paths) {
        return MapSDK.addFeedback(testMode, paths);
    }

    public static VersionInfo appVersion() {
        return versionInfo;
    }

    public static Builder builder() {
        // Each call replaces the stored builder, so later static calls see the newest one even
        // before its init() runs.
        builder = new Builder();
        return builder;
    }

    public static void clearAccessToken() {
        // Sets only the MapSDK access token to null; the uid and password set in refresh are not
        // touched here.
        MapSDK.setAccessToken(null);
    }

    public static void clearAuth() {
        MapSDK.clearAuth();
    }

    public static void clearDownloadTask() {
        MapSDK.clearDownloadTask();
    }

    public static String empId() {
        return builder.empId;
    }

    public static Builder getBuilder() {
        return builder;
    }

    public static UpdateAppTask getUpdateAppTask(String updateUrl, String token, String folder) {
        return MapSDK.getUpdateAppTask(updateUrl, token, folder);
    }

    public static boolean hasDownloadTask() {
        return MapSDK.hasDownloadTask();
    }

    public static OkHttpClient.Builder httpBuilder(Context context) {
        return MapSDK.getMamHttpBuilder(context);
    }

    /**
     * Exact, case-sensitive match against two identifiers; null or IDENTIFIER_NATIVE_EMPTY gives
     * false.
     */
    public static boolean isNativeCard(String identifier) {
        if (TextUtils.equals(identifier, IDENTIFIER_NATIVE_AD)) {
            return true;
        }
        if (TextUtils.equals(identifier, IDENTIFIER_NATIVE_APP)) {
            return true;
        }
        return false;
    }

    public static String mamApi() {
        return MapSDK.getBaseUrl();
    }

    public static void pauseDownloadTask() {
        MapSDK.pauseDownloadTask();
    }

    public static void refresh(String empId, String imToken, String empMamAccount, String empMamPwd) {
        // Writes the employee id into the stored builder, so builder() must have been called, then
        // pushes the token, account and password into MapSDK.
        builder.empId = empId;
        MapSDK.setAccessToken(imToken);
        MapSDK.setUid(empMamAccount);
        MapSDK.setPassword(empMamPwd);
    }

    public static void refreshAppVersion(VersionInfo info) {
        // A null info keeps the previously cached version.
        if (info != null) {
            versionInfo = info;
        }
    }

    public static void refreshUid(String uid) {
        MapSDK.setUid(uid);
    }

    public static MapRestClient restClient() {
        // Uses the context given to the stored builder, which may be null if context() was never
        // called.
        return MapSDK.provideMapRestClient(builder.context);
    }

    public static void resumeDownloadTask() {
        MapSDK.resumeDownloadTask();
    }

    public static SysRestClient sysClient() {
        return MapSDK.provideSysRestClient(builder.context);
    }

    @SuppressWarnings("unused")
    public static class Builder {

        public Context context;
        public String baseWs;
        public boolean isDebug;
        public String baseAppKey;
        public String defaultMamUrl;
        public boolean autoUpdateAll;

        public String empId;
        public boolean withCardInfo;

        public Builder appKey(String appKey) {
            this.baseAppKey = appKey;
            return this;
        }

        public Builder autoUpdateAll(boolean autoUpdateAll) {
            this.autoUpdateAll = autoUpdateAll;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder defaultMamUrl(String defaultMamUrl) {
            this.defaultMamUrl = defaultMamUrl;
            return this;
        }

        public void init() {
            // The update flag and default URL are set before attach and init, and withCardInfo is
            // assigned last. Any field never set on this builder goes to MapSDK as null or false.
            MapSDK.setAuto_update_all(autoUpdateAll);
            MapSDK.setDefault_mam_url(defaultMamUrl);
            MapSDK.attach(context, baseAppKey, isDebug);
            MapSDK.init(baseWs);
            MapSDK.withCardInfo = withCardInfo;
        }

        public Builder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder mamApi(String baseWs) {
            this.baseWs = baseWs;
            return this;
        }

        public Builder withCardInfo(boolean withCardInfo) {
            this.withCardInfo = withCardInfo;
            return this;
        }

    }

}
