package com.tencent.wemeet.sdk.webview

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Gets the web process ready before a page is opened. Mode 3 ("_accelerator_mode_") preloads:
 * the page frame is built ahead (WebAccelerateHelper) and timed. Once a real page opens
 * ([switch2RealWorld]) no further preloading is scheduled.
 */
object WebAccelerator {

    const val KEY_MODE = "_accelerator_mode_"
    const val MODE_PRELOAD = 3

    /** The web process was started for preloading. */
    @Volatile
    var mIsPreloadWebProcess = false

    /** The web view environment (X5 or the system web view) is ready. */
    @Volatile
    var mIsX5EnviromentInited = false

    /** When the preloaded frame was built. */
    @Volatile
    var mWebViewInitTime = 0L

    @Volatile
    private var inRealWorld = false

    private val mainHandler = Handler(Looper.getMainLooper())

    fun smartSchedule(params: Bundle) {
        val mode = params.getInt(KEY_MODE)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "smartSchedule mode = $mode, real page open = $inRealWorld", null, "unknown_file", "unknown_method", 0)
        if (mode != MODE_PRELOAD || inRealWorld) return
        mIsPreloadWebProcess = true
        mainHandler.post {
            if (!inRealWorld && WebAccelerateHelper.preloadBrowserView == null) {
                WebAccelerateHelper.preInflaterBrowserView()
                mWebViewInitTime = System.currentTimeMillis()
            }
        }
    }

    /** A real page is opening: preloading stops. */
    fun switch2RealWorld() {
        inRealWorld = true
    }
}
