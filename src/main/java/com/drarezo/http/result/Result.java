package com.drarezo.http.result;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The body of every gateway reply: {"code": 0, "msg": "...", "data": ...}; code 0 is success.
 */
public class Result<T> implements Serializable {
    public static final int CODE_SUCCESS = 0;

    public int code = -1;
    public String msg;
    public T data;

    /**
     * A successful reply without data.
     */
    public static <T> Result<T> empty() {
        Result<T> result = new Result<>();
        result.code = CODE_SUCCESS;
        result.msg = "";
        return result;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /** The reply as JSON, data included: task counts read "data" back from it. */
    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
