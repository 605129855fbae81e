package com.tencent.wemeet.sdk.event

/**
 * Internal to this module; both identifiers are immutable, non-null strings.
 */
internal class AuthorizedEvent(val appUid: String, val appId: String)
