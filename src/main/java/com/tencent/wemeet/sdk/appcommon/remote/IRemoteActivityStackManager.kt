package com.tencent.wemeet.sdk.appcommon.remote

import android.os.Bundle

/** The web process's activity stack, synced on the main process's request. */
interface IRemoteActivityStackManager {
    fun remoteSyncStack(params: Bundle)
}
