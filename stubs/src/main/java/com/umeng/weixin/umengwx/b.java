package com.umeng.weixin.umengwx;

/** Stand-in for the Umeng social SDK's (minified) WeChat response class: called members only. */
public class b {
    public int errCode;
}
