/*
 * Whether any activity is currently started, as tracked by AppGlobals.
 */
package com.tencent.wemeet.sdk.app

enum class ApplicationState {
    /**
     * 位于前台
     */
    FOREGROUND,

    /**
     * 位于后台
     */
    BACKGROUND
}
