/*
 * Lazily builds and caches one REST client for the call endpoints declared in AVChatClient, held
 * by a single shared AVChatBean; callers go through getInstance() and then getClient(context).
 */
package com.drarezo.avchat.rest;

import android.content.Context;

import com.drarezo.avchat.AVChatSDK;

import com.drarezo.http.interceptor.McLanguageInterceptor;
import com.branoro.map.sdk.rest.interceptor.MapRestInterceptor;

import app.common.net.rest.RestClientFactory;

import okhttp3.OkHttpClient;

public class AVChatBean {
    public static AVChatBean sAVChatBean;
    public AVChatClient mAVChatClient;

    public static AVChatBean getInstance() {
        if (sAVChatBean == null) {
            sAVChatBean = new AVChatBean();
        }
        return sAVChatBean;
    }

    /**
     * Only the first call builds the client, so the context and base URL captured then stay in
     * use; later calls ignore their context until mAVChatClient is cleared.
     */
    public AVChatClient getClient(Context context) {
        if (mAVChatClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new MapRestInterceptor())
                    .addNetworkInterceptor(new McLanguageInterceptor(context));
            String baseUrl = AVChatSDK.getAvChatBaseUrl();
            mAVChatClient = new RestClientFactory.Builder()
                    .client(builder)
                    .baseUrl(baseUrl)
                    .create(AVChatClient.class);
        }
        return mAVChatClient;
    }

}
