package com.tencent.wemeet.sdk.auth.toid

/** Told the core's answer to ToidPlugin.auth / autoAuth. */
interface ToidAuthCallback {
    fun onToidResponse(result: ToidAuthResult)
}
