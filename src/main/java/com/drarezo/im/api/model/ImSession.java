package com.drarezo.im.api.model;

import androidx.annotation.Keep;

/** The IM channel's login details as the server answered them (loginRes.details). */
@Keep
public class ImSession {
    public String host;
    public String os;
    public String username;

    public String getHost() { return host; }
    public String getOs() { return os; }
    public String getUsername() { return username; }
}
