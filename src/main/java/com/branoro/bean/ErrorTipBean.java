/*
 * Turns error codes, exceptions and IM connection states into the text shown to the user. Each
 * overload reduces its input to a code string and a message, then ends in getErrorMsg(Context,
 * String, String), which picks the text in a fixed order of priority.
 */
package com.branoro.bean;

import android.content.Context;
import android.text.TextUtils;

import com.drarezo.http.error.McHttpException;
import com.drarezo.im.api.type.StatusCode;
import com.branoro.connect.R;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Turns server error codes, failures and IM states into the text shown to the user. A code with
 * its own string resource "mc_error_<code>" shows that text; otherwise the server's message, or a
 * generic text when there is none.
 */
public final class ErrorTipBean {

    private ErrorTipBean() {
    }

    public static String getErrorMsg(Context context, String code, String msg) {
        if (!TextUtils.isEmpty(code)) {
            // getIdentifier returns 0 when no such resource exists; for example, code "401" looks
            // up the resource mc_error_401.
            int id = context.getResources().getIdentifier("mc_error_" + code, "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        }
        // The server's own message is used only when the code has no resource text of its own.
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        // With no code the text is the generic unknown error; for example, code "500" with an
        // empty message gives mc_error_with_code formatted with "500".
        return TextUtils.isEmpty(code) ? context.getString(R.string.mc_error_unknown)
                : context.getString(R.string.mc_error_with_code, code);
    }

    public static String getErrorMsg(Context context, int code, String msg) {
        return getErrorMsg(context, String.valueOf(code), msg);
    }

    public static String getErrorMsg(Context context, Throwable throwable) {
        if (throwable instanceof McHttpException) {
            McHttpException e = (McHttpException) throwable;
            return getErrorMsg(context, String.valueOf(e.getErrorCode()), e.getMessage());
        }
        if (throwable instanceof UnknownHostException) {
            return context.getString(R.string.mc_tip_net_unavailable);
        }
        // UnknownHostException is itself an IOException, so it must be checked first to get its
        // own text; every other IOException, timeouts included, shares the server-connection text.
        if (throwable instanceof SocketTimeoutException || throwable instanceof IOException) {
            return context.getString(R.string.mc_tip_net_connect_server_error);
        }
        // A null throwable passes both a null code and a null message, so it ends at the generic
        // unknown text.
        return getErrorMsg(context, null, throwable == null ? null : throwable.getMessage());
    }

    /** The text for an IM connection state (kicked out, login refused, ...). */
    public static String getErrMsg(Context context, StatusCode statusCode) {
        if (statusCode == null) {
            return context.getString(R.string.mc_error_unknown);
        }
        if (StatusCode.KICKED.equals(statusCode)) {
            return context.getString(R.string.mc_error_kicked);
        }
        // These three network states share the server-connection text that IO failures use.
        if (StatusCode.NETWORK_ERROR.equals(statusCode) || StatusCode.TIMEOUT.equals(statusCode)
                || StatusCode.CONNECT_FAILED.equals(statusCode)) {
            return context.getString(R.string.mc_tip_net_connect_server_error);
        }
        // Any other state goes through the normal code lookup, using its numeric code and its
        // message.
        return getErrorMsg(context, statusCode.getCode(), statusCode.getMsg());
    }
}
