package com.umeng.weixin.umengwx;

/** Stand-in for the Umeng social SDK's (minified) WeChat request class: called members only. */
public class a_2 {
}
