/*
 * OkHttp interceptor that rewrites each outgoing request before passing it on. It adds accessToken
 * and empId headers when the context supplies them. For GET requests it also sets appKey and empId
 * query parameters, unless an "ignore" header is present. When both resource strings are non-empty
 * and the request carries a "securePath" header, it replaces the path, adds sysKey and a fresh
 * timestamp, and appends a sign computed over the sorted parameters. The marker headers are
 * removed before the request proceeds.
 */
package com.branoro.rest.interceptor;

import android.text.TextUtils;

import com.drarezo.contacts.R;
import com.branoro.IOrgContext;

import app.common.net.rest.RequestSigner;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * 为请求添加身份信息，并在配置了 sysKey 与 secret（存放在资源文件）时对 GET 请求签名
 */
public class OrgInterceptor implements Interceptor {
    public final IOrgContext mContext;
    public final String mSysKey;
    public final String mSecret;

    /**
     * Both resource strings are read once here and kept in final fields, so every request uses the
     * values present at construction.
     */
    public OrgInterceptor(IOrgContext context) {
        this.mContext = context;
        this.mSysKey = context.getApplicationContext().getString(R.string.sys_key);
        this.mSecret = context.getApplicationContext().getString(R.string.secret);
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (!TextUtils.isEmpty(mContext.getAccessToken())) {
            builder.addHeader("accessToken", mContext.getAccessToken());
        }

        if (!TextUtils.isEmpty(mContext.getEmpId())){
            builder.addHeader("empId", mContext.getEmpId()).build();
        }

        if (TextUtils.equals(request.method(), "GET")) {
            HttpUrl url = request.url();
            //添加GET请求参数
            String appKeyHeader = request.header("ignore");
            // Without the marker header, any appKey already in the URL is removed first, so only
            // the context's base key is sent; empId is then appended.
            if (TextUtils.isEmpty(appKeyHeader)) {
                url = url.newBuilder()
                        .removeAllQueryParameters("appKey")
                        .addQueryParameter("appKey", mContext.getBaseAppKey())
                        .addQueryParameter("empId", mContext.getEmpId()).build();
            } else {
                builder.removeHeader("ignore");
            }

            // Signing is skipped when either resource string is empty, and the URL built above is
            // used as it is.
            if (TextUtils.isEmpty(mSysKey) || TextUtils.isEmpty(mSecret)) {
                builder.url(url);
            } else {

                String securePath = request.header("securePath");//动态路由
                if (TextUtils.isEmpty(securePath)) {
                    builder.url(url);
                } else {
                    HttpUrl.Builder secureUrlBuilder = url.newBuilder();
                    // The header value replaces the whole encoded path, while the host and the
                    // query built above are kept.
                    secureUrlBuilder.encodedPath(securePath).addQueryParameter("sysKey", mSysKey);
                    // A timestamp the caller supplied is kept as targetTimestamp, because the
                    // timestamp parameter is replaced with the current time in milliseconds.
                    String targetTimestamp = url.queryParameter("timestamp");
                    if (!TextUtils.isEmpty(targetTimestamp)) {
                        secureUrlBuilder.addQueryParameter("targetTimestamp", targetTimestamp).removeAllQueryParameters("timestamp");
                    }
                    HttpUrl secureUrl = secureUrlBuilder.addQueryParameter("timestamp", String.valueOf(System.currentTimeMillis())).build();

                    // The TreeMap orders parameters by name so the signer always sees the same
                    // order. For a repeated name only the first value is kept, because
                    // queryParameter returns the first one.
                    Map<String, String> params = new TreeMap<>(String::compareTo);
                    for (String name : secureUrl.queryParameterNames()) {
                        params.put(name, secureUrl.queryParameter(name));
                    }
                    builder.removeHeader("securePath");
                    // sign is appended after the map is filled, so it is not among the signed
                    // parameters.
                    HttpUrl sn = secureUrl.newBuilder().addQueryParameter("sign", RequestSigner.sign(mSecret, params)).build();
                    builder.url(sn);
                }
            }
        }

        return chain.proceed(builder.build());
    }
}
