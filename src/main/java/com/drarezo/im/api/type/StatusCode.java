package com.drarezo.im.api.type;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * State of the IM connection. Two StatusCodes are equal when their state is, whatever the server
 * code and message a builder() copy carries.
 */
public class StatusCode implements Serializable {
    public static final StatusCode CONNECTING = new StatusCode(1);
    public static final StatusCode CONNECTED = new StatusCode(2);
    public static final StatusCode CONNECT_FAILED = new StatusCode(3);
    public static final StatusCode LOGIN_SUCCESS = new StatusCode(4);
    public static final StatusCode LOGIN_FAILED = new StatusCode(5);
    public static final StatusCode TIMEOUT = new StatusCode(6);
    public static final StatusCode KICKED = new StatusCode(7);
    public static final StatusCode DISCONNECT = new StatusCode(8);
    public static final StatusCode NETWORK_ERROR = new StatusCode(9);

    /** Server codes of LOGIN_FAILED that mean the access token is no longer valid. */
    public static final String CODE_INVALID_TOKEN = "12402";
    /** Server codes of LOGIN_FAILED that mean the device or account binding is refused. */
    public static final String CODE_BIND_ERROR = "12408";

    private final int state;
    public String code;
    public String msg;

    private StatusCode(int state) {
        this.state = state;
    }

    public static StatusCode builder(@NonNull StatusCode status) {
        return new StatusCode(status.state);
    }

    public StatusCode code(String code) {
        this.code = code;
        return this;
    }

    public StatusCode msg(String msg) {
        this.msg = msg;
        return this;
    }

    public int getState() {
        return state;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isInvalidToken() {
        return state == LOGIN_FAILED.state && CODE_INVALID_TOKEN.equals(code);
    }

    public boolean isBindError() {
        return state == LOGIN_FAILED.state && CODE_BIND_ERROR.equals(code);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StatusCode && ((StatusCode) o).state == state;
    }

    @Override
    public int hashCode() {
        return state;
    }

    @NonNull
    @Override
    public String toString() {
        return "StatusCode{state=" + state + ", code=" + code + ", msg=" + msg + "}";
    }
}
