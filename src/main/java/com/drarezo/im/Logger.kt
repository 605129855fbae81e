/*
 * Routes logging calls through one replaceable Printer, which by default writes to Android Logcat
 * under the tag ImSdk. Logger itself implements Printer and forwards each call unchanged to the
 * current printer field, so assigning another Printer redirects every later message. LogcatPrinter
 * maps each Printer method onto the matching android.util.Log call.
 */
package com.drarezo.im

import android.util.Log
import androidx.annotation.Keep

@Keep
object Logger : Printer {

    const val TAG = "ImSdk"

    /**
     * Ordered verbosity values from NONE (0) up to VERBOSE (3), meant to be stored in level.
     */
    const val NONE = 0
    const val INFO = 1
    const val DEBUG = 2
    const val VERBOSE = 3

    @JvmStatic
    var level: Int = NONE

    /**
     * Read afresh on every forwarded call, so a newly assigned printer takes effect from the next
     * message on.
     */
    @JvmStatic
    var printer: Printer = LogcatPrinter()

    override fun v(msg: String) {
        printer.v(msg)
    }

    override fun v(msg: String, throwable: Throwable) {
        printer.v(msg, throwable)
    }

    override fun e(msg: String) {
        printer.e(msg)
    }

    override fun e(msg: String, throwable: Throwable) {
        printer.e(msg, throwable)
    }

    override fun w(msg: String) {
        printer.w(msg)
    }

    override fun w(msg: String, throwable: Throwable) {
        printer.w(msg, throwable)
    }

    /**
     * Throwable-only warning, passed through with no message text.
     */
    override fun w(throwable: Throwable) {
        printer.w(throwable)

    }

    override fun d(msg: String) {
        printer.d(msg)
    }

    override fun d(msg: String, throwable: Throwable) {
        printer.d(msg, throwable)
    }

    override fun i(msg: String) {
        printer.i(msg)
    }

    override fun i(msg: String, throwable: Throwable) {
        printer.i(msg, throwable)
    }

    /**
     * Default Printer; every message is written with TAG as its Logcat tag.
     */
    class LogcatPrinter : Printer {

        override fun v(msg: String) {
            Log.v(TAG, msg)
        }

        override fun v(msg: String, throwable: Throwable) {
            Log.v(TAG, msg, throwable)
        }

        override fun e(msg: String) {
            Log.e(TAG, msg)
        }

        override fun e(msg: String, throwable: Throwable) {
            Log.e(TAG, msg, throwable)
        }

        override fun w(msg: String) {
            Log.w(TAG, msg)
        }

        override fun w(msg: String, throwable: Throwable) {
            Log.w(TAG, msg, throwable)
        }

        override fun w(throwable: Throwable) {
            Log.w(TAG, throwable)
        }

        override fun d(msg: String) {
            Log.d(TAG, msg)
        }

        override fun d(msg: String, throwable: Throwable) {
            Log.d(TAG, msg, throwable)
        }

        override fun i(msg: String) {
            Log.i(TAG, msg)
        }

        override fun i(msg: String, throwable: Throwable) {
            Log.i(TAG, msg, throwable)
        }

    }
}
