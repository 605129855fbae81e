/*
 * A process-wide list of OkHttp interceptors that holds each one once, compared by equals, and
 * all() hands back the live list. CopyOnWriteArrayList lets one thread add while another iterates.
 */
package com.branoro.rest.interceptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;

/**
 * Interceptors the app adds to every org REST client (Organization.addRestInterceptors).
 */
public class OrgExtInterceptors {
    private static final List<Interceptor> INTERCEPTORS = new CopyOnWriteArrayList<>();

    public static void add(Interceptor interceptor) {
        if (!INTERCEPTORS.contains(interceptor)) {
            INTERCEPTORS.add(interceptor);
        }
    }

    public static List<Interceptor> all() {
        return INTERCEPTORS;
    }
}
