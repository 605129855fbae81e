package com.umeng.socialize.bean;

/** Stand-in for the Umeng social SDK (not served; it bridges to the WeChat app): called members only. */
public enum SHARE_MEDIA { WEIXIN, WEIXIN_CIRCLE, QQ, QZONE }
