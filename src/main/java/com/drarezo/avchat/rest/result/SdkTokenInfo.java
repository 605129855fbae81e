/*
 * Holds the SDK credential returned by AVChatClient.getToken, made up of expiry, app id, user id,
 * user signature and token, with field names in snake_case. The @Keep annotation stops the class
 * and its members from being removed or renamed when the app is shrunk.
 */
package com.drarezo.avchat.rest.result;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 获取SDK并有效期
 */
@Keep
public class SdkTokenInfo implements Serializable {

    public long expire;
    public int sdk_appid;
    public String user_id;
    public String user_sig;
    public String token;

    public long getExpire() {
        return expire;
    }

    public int getSdk_appid() {
        return sdk_appid;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_sig() {
        return user_sig;
    }

    public String getToken() {
        return token;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setSdk_appid(int sdk_appid) {
        this.sdk_appid = sdk_appid;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_sig(String user_sig) {
        this.user_sig = user_sig;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // sdk_appid, user_id and token are wrapped in single quotes while expire and user_sig are
        // not; an int in quotes still prints as digits, for example sdk_appid='42'.
        return "SdkTokenInfo{" +
                "expire=" + expire +
                ", sdk_appid='" + sdk_appid + '\'' +
                ", user_id='" + user_id + '\'' +
                ", user_sig=" + user_sig +
                ", token='" + token + '\'' +
                '}';
    }
}
