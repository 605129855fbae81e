package com.tencent.wemeet.sdk.webview

import com.tencent.wemeet.sdk.app.AppGlobals

/**
 * After a page finished loading: prepares the next web view in the idle time, so the next page
 * opens on a ready one.
 */
class PreloadIdleTask : IdleTask(BrowserIdleTaskHelper.TASK_ID_PRELOAD) {
    override fun run(): Int {
        ReuseWebView.preload(AppGlobals.application)
        return 0
    }
}
