package com.drarezo.muc.api.callback;

/** Result of one account request. */
public interface MucCallback<T> {
    void success(T t);

    void error(Throwable e);
}
