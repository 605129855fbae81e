package com.tencent.wemeet.sdk.webview

/**
 * Work done while the main thread is idle (BrowserIdleTaskHelper). [run] answers 0 to go on with
 * the next task, 1 to stop for this idle pass, 2 to be queued again.
 */
abstract class IdleTask(val taskId: Int) {
    abstract fun run(): Int
}
