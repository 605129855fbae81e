package com.drarezo.util;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and changes the query parameters of a URL, keeping their order.
 */
public class URLParser {
    private final String base;
    private final String fragment;
    private final Map<String, String> params = new LinkedHashMap<>();

    public URLParser(String url) {
        String rest = url == null ? "" : url;
        int hash = rest.indexOf('#');
        fragment = hash >= 0 ? rest.substring(hash) : "";
        rest = hash >= 0 ? rest.substring(0, hash) : rest;
        int question = rest.indexOf('?');
        base = question >= 0 ? rest.substring(0, question) : rest;
        if (question >= 0) {
            for (String pair : rest.substring(question + 1).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq >= 0 ? pair.substring(0, eq) : pair;
                String value = eq >= 0 ? pair.substring(eq + 1) : "";
                params.put(key, decode(value));
            }
        }
    }

    /**
     * The decoded value, null when the parameter is absent.
     */
    public String getParam(String key) {
        return params.get(key);
    }

    public URLParser updateParams(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    public URLParser updateParamsWithOutEncode(String key, String value) {
        return updateParams(key, value);
    }

    /**
     * The URL with the values encoded.
     */
    public String toStringWithEncode() {
        return build(true);
    }

    /**
     * The URL with the values as they are.
     */
    public String toStringWithOutEncode() {
        return build(false);
    }

    @Override
    public String toString() {
        return build(true);
    }

    private String build(boolean encode) {
        StringBuilder builder = new StringBuilder(base);
        char sep = '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(sep).append(entry.getKey()).append('=')
                    .append(encode ? Uri.encode(entry.getValue()) : entry.getValue());
            sep = '&';
        }
        return builder.append(fragment).toString();
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
