package com.branoro.serviceno.info;

import java.io.Serializable;
import java.util.List;

/**
 * An entry of a service account's menu: a name that opens a URL, or a group of sub-entries.
 */
public class ServiceMenuInfo implements Serializable {
    private String name;
    private String url;
    private List<ServiceMenuInfo> subMenus;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public List<ServiceMenuInfo> getSubMenus() {
        return subMenus;
    }
}
