/*
 * One page of service accounts from the all and search requests, with its number and whether
 * another page follows.
 */
package com.branoro.serviceno.rest;

import com.branoro.serviceno.info.ServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of service accounts from the server.
 */
public class ServicePage {
    private int pageNum;
    private boolean hasNextPage;
    private List<ServiceInfo> list;

    public int getPageNum() {
        return pageNum;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<ServiceInfo> getList() {
        // A missing list reads as empty.
        return list == null ? new ArrayList<>() : list;
    }
}
