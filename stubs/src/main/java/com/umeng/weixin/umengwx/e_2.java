package com.umeng.weixin.umengwx;

/** Stand-in for the Umeng social SDK's (minified) WeChat event handler: called members only. */
public interface e_2 {
    void a(a_2 req);

    void a(b resp);
}
