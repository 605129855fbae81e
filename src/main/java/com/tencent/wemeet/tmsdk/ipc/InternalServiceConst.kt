/*
 * Numbered codes for the internal service: app state values, request codes and one callback code.
 */
package com.tencent.wemeet.tmsdk.ipc

object InternalServiceConst {
    /**
     * Numbered 0 to 5 in lifecycle order, from creation to destruction.
     */
    object AppState {
        const val ON_CREATE = 0
        const val ON_START = 1
        const val ON_RESUME = 2
        const val ON_PAUSE = 3
        const val ON_STOP = 4
        const val ON_DESTROY = 5
    }

    object Action {
        const val LOG_REMOTE = 1
        const val APPLICATION_STATUS = 2
        const val PRELOAD_SYNC_CALL = 3
        const val HANDLE_PIP_ACTIVITY_TASK = 4
    }

    object Callback {
        const val ACTIVITY_STATUS = 1
    }
}
