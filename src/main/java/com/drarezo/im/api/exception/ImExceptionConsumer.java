package com.drarezo.im.api.exception;

import com.drarezo.im.core.Logger2;

import io.reactivex.functions.Consumer;

/**
 * The error side of an IM call: the server's error code and message; any other failure goes to
 * onOtherError (by default: no code and the failure's message).
 */
public abstract class ImExceptionConsumer implements Consumer<Throwable> {

    public abstract void onError(String code, String des);

    @Override
    public void accept(Throwable throwable) {
        if (throwable instanceof ImResponseException) {
            ImResponseException e = (ImResponseException) throwable;
            onError(e.getErrorCode(), e.getErrorMsg());
        } else {
            onOtherError(throwable);
        }
    }

    /** A failure other than the server's answer: logged, then told as an error with no code. */
    public void onOtherError(Throwable throwable) {
        Logger2.getInstance().e(throwable);
        onError(null, throwable.getMessage());
    }
}
