/*
 * Adds the token saved under "4AToken" as both the MAS_TGC_UAT and the MAS_TGC header on each
 * outgoing request when the token is non-empty; otherwise the request passes through unchanged.
 * addHeader appends, so any headers of those names already present stay as well.
 */
package com.drarezo.biz;

import android.text.TextUtils;

import app.core.prefs.PreferencesProvider;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class A4RestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if(!TextUtils.isEmpty(PreferencesProvider.getPreferences().getString("4AToken",""))){
            request=request.newBuilder().addHeader("MAS_TGC_UAT", PreferencesProvider.getPreferences().getString("4AToken","")).addHeader("MAS_TGC", PreferencesProvider.getPreferences().getString("4AToken","")).build();
        }
        return chain.proceed(request);
    }
}
