/*
 * Forwards info, debug and error lines to Logger.INSTANCE; getInstance and get both return the
 * same single instance.
 */
package com.drarezo.im.core;

import com.drarezo.im.Logger;

/** Log of the IM core, written through the SDK's Logger printer. */
public final class Logger2 {
    public static final Logger2 instance = new Logger2();

    public static Logger2 getInstance() {
        return instance;
    }

    public static Logger2 get() {
        return instance;
    }

    public void i(String msg) {
        Logger.INSTANCE.i(msg);
    }

    public void d(String msg) {
        Logger.INSTANCE.d(msg);
    }

    public void e(String msg) {
        Logger.INSTANCE.e(msg);
    }

    public void e(Throwable throwable) {
        // String.valueOf turns a null message into the text "null", so Logger gets a non-null
        // message along with the throwable.
        Logger.INSTANCE.e(String.valueOf(throwable.getMessage()), throwable);
    }
}
