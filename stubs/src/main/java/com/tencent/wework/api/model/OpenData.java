// Stand-in for the WeWork open SDK's contact entry (see com.tencent.wework.api.IWWAPI).
package com.tencent.wework.api.model;

public class OpenData {
    public int type;
    public String id;
    public String name;
}
