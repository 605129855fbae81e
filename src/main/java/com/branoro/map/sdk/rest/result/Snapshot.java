package com.branoro.map.sdk.rest.result;

import java.io.Serializable;

/** A screenshot of a module's version, shown on the module detail page. */
public class Snapshot implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
