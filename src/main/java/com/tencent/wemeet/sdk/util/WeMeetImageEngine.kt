package com.tencent.wemeet.sdk.util

import android.content.Context

/** An image loader the meeting SDK can use (ImageEngineWrapper picks one at start-up). */
interface WeMeetImageEngine {
    fun loadImage(
        context: Context,
        location: String,
        target: ImageTarget,
        isAvatar: Boolean = false,
        fileChanged: Boolean = false,
        avatarHasBorder: Boolean = false
    )

    fun loadAsGifImage(context: Context, url: String, imageTarget: ImageTarget)
}

enum class EngineType { Glide, SimpleImageLoader }

/** The engine's kind, as the crash report names it. */
fun WeMeetImageEngine.getType(): String = if (this is GlideLoader) EngineType.Glide.name else EngineType.SimpleImageLoader.name

/** The image engine in use; ImageEngineTask sets it from the "enable_glide" setting. */
object ImageEngineWrapper {
    var engine: WeMeetImageEngine = SimpleImageLoader
        private set

    fun setEngine(engine: WeMeetImageEngine) {
        this.engine = engine
    }

    fun createImageLoader(type: EngineType): WeMeetImageEngine = when (type) {
        EngineType.Glide -> GlideLoader
        EngineType.SimpleImageLoader -> SimpleImageLoader
    }
}
