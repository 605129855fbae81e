package com.drarezo.im.api.exception;

import com.drarezo.im.core.Logger2;

import io.reactivex.functions.Consumer;

/**
 * The error side of an IM call: the server's error code and message, or for any other failure
 * no code and the failure's message.
 */
public abstract class ImExceptionConsumer implements Consumer<Throwable> {

    public abstract void onError(String code, String des);

    @Override
    public void accept(Throwable throwable) {
        if (throwable instanceof ImResponseException) {
            ImResponseException e = (ImResponseException) throwable;
            onError(e.getErrorCode(), e.getErrorMsg());
        } else {
            Logger2.getInstance().e(throwable);
            onError(null, throwable.getMessage());
        }
    }
}
