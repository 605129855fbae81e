package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.app.AppGlobals

/**
 * AppGlobals keeps the first Application it is given for the life of the process; tests that
 * initialise it with their own Application clear it afterwards, so the next test's init takes.
 */
internal fun clearAppGlobals() {
    AppGlobals::class.java.getDeclaredField("mApplication").apply { isAccessible = true }.set(AppGlobals, null)
}
