package com.branoro.serviceno.rest;

import com.drarezo.http.rx.McObserver;

/**
 * Observer of the service-account requests: onSuccess for the answer, onFailed for a failure.
 */
public abstract class SNRestObserver<T> extends McObserver<T> {
    public SNRestObserver() {
        super(null);
    }
}
