package com.tencent.wemeet.sdk.webview

/**
 * Posted on the event bus once the web view environment is ready; [x5CoreEnable] tells whether the
 * X5 core is used (else the system web view).
 */
data class X5InitFinishEvent(val x5CoreEnable: Boolean)
