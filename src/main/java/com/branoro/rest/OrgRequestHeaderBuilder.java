/*
 * Callers start from the MIN or MAX field list and chain with* calls to add fields, optionally
 * calling setExpireTime. build then gives the header map for OrgRestClient's @HeaderMap methods.
 * The fields are kept in a LinkedHashSet, so insertion order is kept and repeats are dropped.
 */
package com.branoro.rest;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Says which user fields an org request asks for (header "fields") and how old a stored user may
 * be before it is fetched again (expireTime, ms; 0 always fetches).
 */
public class OrgRequestHeaderBuilder {
    public static final String HEADER_FIELDS = "fields";
    private static final String[] MIN = {"uid", "appkey", "empId", "cn", "en", "photo", "deptId"};
    private static final String[] MAX = {"uid", "appkey", "empId", "account", "cn", "en", "photo", "deptId",
            "mobile", "telephonenumber", "mail", "employeenumber", "empstatus", "gender", "departmentname",
            "departmentPathName", "positionname", "rank", "role", "signature", "sourceId"};

    /**
     * For example, max().withDepartmentName() leaves departmentname where MAX already has it,
     * while min().withDepartmentName() appends it after deptId.
     */
    private final Set<String> fields = new LinkedHashSet<>();
    /**
     * This value is not part of build's map; callers read it back with getExpireTime, and it
     * defaults to 0.
     */
    private long expireTime;

    private OrgRequestHeaderBuilder(String[] base) {
        for (String f : base) {
            fields.add(f);
        }
    }

    public static OrgRequestHeaderBuilder min() {
        return new OrgRequestHeaderBuilder(MIN);
    }

    public static OrgRequestHeaderBuilder max() {
        return new OrgRequestHeaderBuilder(MAX);
    }

    public OrgRequestHeaderBuilder withDepartmentName() {
        fields.add("departmentname");
        return this;
    }

    public OrgRequestHeaderBuilder withDepartmentNameEn() {
        fields.add("departmentnameEn");
        return this;
    }

    public OrgRequestHeaderBuilder withOtherPosition() {
        fields.add("otherPositions");
        return this;
    }

    public OrgRequestHeaderBuilder setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * Returns a new map on each call, holding only the fields header; for example, min() gives
     * "uid,appkey,empId,cn,en,photo,deptId".
     */
    public Map<String, String> build() {
        Map<String, String> headers = new HashMap<>();
        headers.put(HEADER_FIELDS, TextUtils.join(",", fields));
        return headers;
    }
}
