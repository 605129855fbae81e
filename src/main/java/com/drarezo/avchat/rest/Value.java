/*
 * Generic result envelope holding a success flag, a numeric code, a typed info payload and a
 * description; AVChatClient.invite returns it in raw form, so info there is typed as Object.
 */
package com.drarezo.avchat.rest;

/**
 * 实时音视频公用
 */
public class Value<T> {
    public boolean success;
    public int code;
    public T info;
    public String desc;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public T getInfo() {
        return info;
    }

    public String getDesc() {
        return desc;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(T info) {
        this.info = info;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
