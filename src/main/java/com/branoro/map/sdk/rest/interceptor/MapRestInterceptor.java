/*
 * OkHttp interceptor that adds the SDK's current access token and app key as request headers.
 */
package com.branoro.map.sdk.rest.interceptor;

import android.text.TextUtils;

import com.branoro.map.sdk.MapSDK;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the module store credentials (access token, app key) to each request.
 */
public class MapRestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        okhttp3.Request.Builder builder = chain.request().newBuilder();
        // Both values are read from MapSDK on each request, so a changed token applies to the next
        // call; an empty value leaves the header out.
        if (!TextUtils.isEmpty(MapSDK.getAccessToken())) {
            builder.header("accessToken", MapSDK.getAccessToken());
        }
        if (!TextUtils.isEmpty(MapSDK.getAppKey())) {
            builder.header("appKey", MapSDK.getAppKey());
        }
        return chain.proceed(builder.build());
    }
}
