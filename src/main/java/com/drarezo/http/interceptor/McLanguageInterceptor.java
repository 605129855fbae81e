/*
 * An OkHttp interceptor that rebuilds each outgoing request. The locale is read from LocaleHelper
 * on every call, so a language change applies to the next request without rebuilding the client.
 */
package com.drarezo.http.interceptor;

import android.content.Context;

import com.drarezo.util.LocaleHelper;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the app language with every request (Accept-Language, e.g. "zh-CN").
 */
public class McLanguageInterceptor implements Interceptor {
    private final Context context;

    public McLanguageInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Locale locale = LocaleHelper.getLocale(context);
        // header() replaces any Accept-Language the request already had rather than adding a
        // second value.
        Request request = chain.request().newBuilder()
                .header("Accept-Language", locale.toLanguageTag())
                .build();
        return chain.proceed(request);
    }
}
