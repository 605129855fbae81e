package com.tencent.wemeet.sdk.event

/**
 * Both identifiers are immutable, non-null strings.
 */
class AuthorizedEvent(val appUid: String, val appId: String)
