/*
 * Maps a user's source id to the app key used for that user, falling back to the base app key from
 * the org context. init must run first, because it stores the IOrgContext that every other path
 * reads, and it loads the last mapping cached in MMKV. refreshSourceIdToAppKeyCache fetches the
 * mapping from the server on an io thread. When the server's string differs from the cached one,
 * it wipes the user DAO before the new mapping is parsed, installed and saved. Both paths end in
 * loadConfig, which swaps in a freshly built map.
 */
package com.branoro.core.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;


import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.util.MMKVExtension;
import com.drarezo.util.McPreferences;
import com.branoro.IOrgContext;
import com.branoro.api.SourceIdToAppKeyConverter;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRestClient;
import com.branoro.rest.result.OrgObserver;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import app.common.net.rest.RestClientFactory;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: appkey 转换对象
 */
public class SourceIdToAppKeyConverterImpl implements SourceIdToAppKeyConverter {
    /**
     * Used both as the MMKV key for the cached mapping string and as the key parameter in the
     * server request.
     */
    public static final String sourceIdKey = "sourceid_to_app";
    /**
     * Replaced as a whole by loadConfig and never changed in place. Because the field is volatile,
     * readers in toAppKey see either the old map or the new one.
     */
    public volatile Map<String, String> appKeys = new HashMap<>(8);
    public IOrgContext orgContext;

    @Override
    public void init(@NonNull IOrgContext context) {
        this.orgContext = context;
        // 初始化映射表，缓存上次获取到的映射表。
        loadCachedConfig();
    }

    @Override
    public void refreshSourceIdToAppKeyCache() {
        // 刷新映射关系，拉取服务端数据，并同步缓存更新 appKeys。
        fetchServerConfig();
    }

    private void fetchServerConfig() {
        // The absolute URL is built from getHost, while the client below gets getOrgServerUrl as
        // its base URL; queryFromUrl is handed this absolute URL.
        String url = orgContext.getHost() + "/sysconfig/v5/app/getServerConfig?platform=android&key=" + sourceIdKey + "&appkey=" + orgContext.getBaseAppKey();

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        OrgRestClient client = new RestClientFactory.Builder().okHttpClientBuilder(okHttpClientBuilder).baseUrl(orgContext.getOrgServerUrl()).enabled(false).create(OrgRestClient.class);
        // fromCallable runs the blocking execute() on an io thread, and the response body is cast
        // to Result before the observer sees it.
        Observable.fromCallable(() -> (Result) client.queryFromUrl(url).execute().body()).subscribeOn(Schedulers.io()).subscribe(new OrgObserver<Result>(orgContext.getApplicationContext()) {
            @Override
            public void onFailed(Throwable e) {
                MLog.e("获取 sourceId - appKey 映射表失败");
                MLog.e(e);
            }

            @Override
            public void report(Context context, Throwable e) {
                super.report(context, e);
                if (e instanceof SQLException) {
                    SourceIdToAppKeyConverterImpl.contextOf(SourceIdToAppKeyConverterImpl.this).reportException(e);
                }
            }

            @Override
            public void onSuccess(Result result) throws Exception {
                MLog.i(String.valueOf(result));
                // A null data field leaves the mapping, the cache and the user database untouched.
                if (result.getData() != null) {
                    String cfg = result.getData().toString();
                    // Compared as raw strings, so any textual difference from the last saved
                    // config counts as a change, even in formatting alone.
                    String oldCfg = MMKVExtension.Companion.defaultMMKV(McPreferences.MULTI_PROCESS_MODE).getString(sourceIdKey,null);
                    // The user table and the DAO cache are cleared before the new mapping is
                    // applied, so users stored under the previous mapping are dropped.
                    if (!TextUtils.equals(oldCfg,cfg)){
                        //清除数据库、清除通讯录缓存
                        OrgDaoFactory.getUserDao(getContext()).deleteAll();
                        OrgDaoFactory.getUserDao(getContext()).clearCache();
                    }
                    // write is true, so once parsing succeeds the new string becomes the cached
                    // value that the next comparison and the next init will read.
                    SourceIdToAppKeyConverterImpl.applyConfig(SourceIdToAppKeyConverterImpl.this, cfg, true);
                }
            }
        });
    }

    private void loadCachedConfig() {
        try {
            // If reading or parsing the cached value throws, the exception is caught below and
            // appKeys keeps its current contents, which is the empty map on a fresh instance.
            String cfg = MMKVExtension.Companion.defaultMMKV(McPreferences.MULTI_PROCESS_MODE).getString(sourceIdKey,null);
            loadConfig(cfg, false);
        } catch (Exception e) {
            e.printStackTrace();
            //即使失败了，也忽略。
        }
    }

    private void loadConfig(String cfg, boolean write) throws JSONException {
        // Parsing and reading "value" happen before the map is replaced. A malformed config, or one without a
        // "value" object, throws before the map is touched, so the previous mapping survives and
        // nothing is saved.
        JSONObject obj = new JSONObject(cfg);
        JSONObject value = obj.optJSONObject("value");
        Iterator<String> keys = value.keys();
        Map<String, String> newKeys = new HashMap<>(8);
        while (keys.hasNext()) {
            String k = keys.next();
            // Each entry under "value" becomes a map entry, with the value read through optString.
            // Example: {"value":{"s1":"k1"}} produces the single mapping s1 to k1.
            newKeys.put(k, value.optString(k));
        }
        appKeys = newKeys;
        if (write) {
            // 持久化到本地
            saveConfig(cfg);
        }
    }

    private void saveConfig(String cfg) {
        MMKVExtension.Companion.defaultMMKV(McPreferences.MULTI_PROCESS_MODE).putString(sourceIdKey, cfg);
    }

    @Override
    public String getAppKey(@NonNull OrganizationUser orgUser) {
        return this.toAppKey(orgUser.getSourceId());
    }

    @Override
    public String getDefaultAppKey() {
        return orgContext.getBaseAppKey();
    }

    @Override
    public String toAppKey(String sourceId) {
        // Example with the mapping {s1: k1}: toAppKey("s1") gives "k1". An unknown source id, or
        // one mapped to an empty string, falls through to the base app key.
        String aAppKey = appKeys.get(sourceId);
        if (!TextUtils.isEmpty(aAppKey)) {
            return aAppKey;
        }
        return getDefaultAppKey();
    }

    /**
     * Static accessor that lets the anonymous observer in fetchServerConfig reach orgContext when
     * reporting SQL exceptions.
     */
    public static IOrgContext contextOf(SourceIdToAppKeyConverterImpl impl) {
        return impl.orgContext;
    }

    /**
     * Static bridge that lets the anonymous observer call the private loadConfig; parse errors
     * propagate to the caller.
     */
    public static void applyConfig(SourceIdToAppKeyConverterImpl impl, String cfg, boolean write) throws JSONException {
        impl.loadConfig(cfg, write);
    }
}
