package com.drarezo.session.rest;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.drarezo.http.interceptor.McLanguageInterceptor;
import com.drarezo.util.BuildConfigHelper;
import com.branoro.map.sdk.rest.interceptor.MapRestInterceptor;

import app.common.net.rest.RestClientFactory;

import okhttp3.OkHttpClient;

public class HomeEntranceBean {
    /**
     * Builds a new client on every call, for the host set under "home_entrance_host". Both interceptors are network interceptors, so they run
     * only on requests that actually go to the network, in the order added.
     */
    public static HomeEntranceClient getHomeEntranceClient(Context context) {
        String url = BuildConfigHelper.string("home_entrance_host", "https://api.example:8862");

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addNetworkInterceptor(new MapRestInterceptor())
                .addNetworkInterceptor(new McLanguageInterceptor(context));

        // Lenient parsing accepts loosely formed JSON instead of failing the call.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        return new RestClientFactory.Builder()
                .client(client)
                .baseUrl(url)
                .gson(gson)
                .create(HomeEntranceClient.class);
    }
}
