/*
 * Carries the credentials that WeMeet.init passes to AppInitializer; the token is optional.
 */
package com.tencent.wemeet.sdk

class WeMeetInitParams(
    val appChannel: String,
    val sdkId: String,
    val sdkSecret: String,
    val sdkToken: String = ""
)
