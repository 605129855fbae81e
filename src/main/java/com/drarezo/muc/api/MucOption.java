/*
 * Holds SDK settings; the listener scheduler is always RxJava's shared single-thread scheduler,
 * whatever the fields hold.
 */
package com.drarezo.muc.api;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.Interceptor;

public class MucOption {
    public String appKey;
    public List<Interceptor> interceptors;
    public String serverHost;
    public String host;


    public Scheduler getListenerScheduler() {
        return Schedulers.single();
    }
}
