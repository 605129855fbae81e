/*
 * Room credentials returned on joining; Serializable so it fits an Intent or Bundle, and @Keep
 * spares it from code shrinking.
 */
package com.drarezo.avchat.rest.result;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 加入房间返回的房间 token
 */
@Keep
public class RoomTokenInfo implements Serializable {

    public String token;
    public String joinToken;
    public Integer sdkAppId;
    public String roomId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
