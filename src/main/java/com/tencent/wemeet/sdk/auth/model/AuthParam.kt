package com.tencent.wemeet.sdk.auth.model

/** What a login processor hands back on success; each kind names the login method it came from. */
abstract class AuthParam {
    abstract fun getLoginMethod(): String
}
