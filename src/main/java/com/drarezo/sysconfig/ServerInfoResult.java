package com.drarezo.sysconfig;

import com.google.gson.JsonElement;

/**
 * One server-scope entry: its code ("im_server", "file_oss", "sdp_config", ...) and its value.
 */
public class ServerInfoResult {
    public String code;
    public JsonElement value;

    public String getCode() {
        return code;
    }

    public JsonElement getValue() {
        return value;
    }
}
