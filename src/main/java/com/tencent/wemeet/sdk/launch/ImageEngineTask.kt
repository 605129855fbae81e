/*
 * Picks the image loader when run: the "enable_glide" app setting, false by default, selects a
 * Glide loader, otherwise the simple loader is built, and the result is installed through
 * ImageEngineWrapper.setEngine.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.getAppSettings
import com.tencent.wemeet.sdk.util.EngineType
import com.tencent.wemeet.sdk.util.ImageEngineWrapper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmlaunch.Task

class ImageEngineTask(name: String = "ImageEngineTask") : Task(name) {
    /**
     * A getter with no backing field, so each access rereads the settings; run reads it twice,
     * once for the log and once for the choice.
     */
    private val enableGlide: Boolean
        get() = AppGlobals.application.getAppSettings().getBoolean("enable_glide", false)

    override fun run() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "enable_glide $enableGlide", null, "unknown_file", "unknown_method", 0)
        ImageEngineWrapper.setEngine(
            if (enableGlide) {
                ImageEngineWrapper.createImageLoader(EngineType.Glide)
            } else {
                ImageEngineWrapper.createImageLoader(EngineType.SimpleImageLoader)
            }
        )
    }
}
