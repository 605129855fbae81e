/*
 * Loads state-dependent images for toolbar and system image buttons from UiKit component config.
 * Each public load call first turns a resource id into a parsed config, which is cached per id in
 * one of two maps. It then starts a coroutine tied to the target view. The coroutine batch-loads
 * the configured image files at the requested size and installs them as a state list drawable, or
 * logs a failure when nothing loads. clearCache empties both maps so that later calls query
 * UiKitManager again.
 */
package com.tencent.wemeet.uikit.loader.button

import android.content.Context
import android.util.ArrayMap
import android.widget.ImageView

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.annotation.UiKitParser
import com.tencent.wemeet.uikit.loader.DrawableLoader
import com.tencent.wemeet.uikit.loader.protocol.IResourceLoader
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.UiKitCoroutineUtil
import com.tencent.wemeet.uikit.widget.button.WMToolbarImageButton

/**
 * Because this is an object, both caches are process-wide and shared by every caller.
 */
object ImageButtonLoader : IResourceLoader {
    /**
     * Keyed by resource id and filled lazily by loadToolbarImageButtonConfig; both toolbar images
     * and toolbar backgrounds read from it.
     */
    @JvmField
    val cachedToolBarConfig = ArrayMap<String, ToolBarIconUiData>()
    /**
     * Kept apart from the toolbar cache, so the same id can map to a different config in each.
     */
    @JvmField
    val cachedIconConfig = ArrayMap<String, IconUiData>()

    init {
        // Runs once, on first access to the object, and registers it with UiKitManager.
        UiKitManager.registerLoader(this)
    }

    /**
     * 预加载到cachedToolBar
     */
    fun loadToolbarImageButtonConfig(resId: String): ToolBarIconUiData {
        // A null here means a cache miss. The first call for an id queries and parses the config;
        // later calls return the stored instance until clearCache runs.
        var config = cachedToolBarConfig[resId]
        if (config == null) {
            val commonMap = UiKitManager.queryComponent(
                "imagebutton_toolbar_mobile",
                resId,
                1
            )
            config =
                UiKitParser.fromVariantMap<ToolBarIconUiData>(commonMap, ToolBarIconUiData::class.java)
            cachedToolBarConfig[resId] = config
        }
        return config
    }
    /**
     * Same lookup as the toolbar version, but against the system image button component and parsed
     * into IconUiData.
     */
    private fun loadIconImageButtonConfig(resId: String): IconUiData {
        var config = cachedIconConfig[resId]
        if (config == null) {
            val commonMap = UiKitManager.queryComponent(
                "imagebutton_system_mobile",
                resId,
                1
            )
            config = UiKitParser.fromVariantMap<IconUiData>(commonMap, IconUiData::class.java)
            cachedIconConfig[resId] = config
        }
        return config
    }

    /**
     * 绑定工具栏图片icon资源
     */
    fun loadToolbarImageFromRes(
        context: Context,
        imageView: ImageView,
        resId: String,
        imageW: Int,
        imageH: Int
    ) {
        // The config is resolved on the calling thread before the coroutine starts, so the cache
        // is read and written there.
        val config = loadToolbarImageButtonConfig(resId)
        UiKitCoroutineUtil.launch(imageView) {
            // The order must line up with the state specs below: disabled first, then normal.
            val filePathList = listOf(config.disableImagePath, config.normalImagePath)
            val drawables = UiKitManager.imageLoader.batchLoadDrawableFromFile(
                context, filePathList, imageW, imageH
            )

            if (drawables.isNotEmpty()) {
                // The minus sign on state_enabled means "not enabled". The empty spec matches any
                // state, so it comes last as the default.
                val state = listOf(
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf()
                )
                imageView.setImageDrawable(DrawableLoader.loadStateListDrawable(state, drawables))
            } else {
                // Only an empty result takes this branch, and the view then keeps its current
                // image.
                LoggerHolder.log(3, LogTag.DEFAULT.name, "loadToolBar Image Failed:$resId", null,
                    "unknown_file", "unknown_method", 0)
            }
        }
    }

    /**
     * 加载toolbar背景
     */
    fun loadToolbarBg(
        context: Context,
        iconView: WMToolbarImageButton,
        imageW: Int,
        imageH: Int
    ) {
        // The config is keyed by the button's own imageResId, so it shares the cache entry with
        // that button's foreground image.
        val config = loadToolbarImageButtonConfig(iconView.imageResId)
        UiKitCoroutineUtil.launch(iconView) {
            // The three paths run disabled, pressed, normal, matching the three state specs below.
            val filePathList = listOf(
                config.disableBgImagePath,
                config.pressedBgImagePath,
                config.normalBgImagePath
            )
            val drawables = UiKitManager.imageLoader.batchLoadDrawableFromFile(
                context, filePathList, imageW, imageH
            )

            if (drawables.isNotEmpty()) {
                val state = listOf(
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf()
                )
                // This sets the background, not the image, so the icon from
                // loadToolbarImageFromRes is left as it is.
                iconView.background = DrawableLoader.loadStateListDrawable(
                    state, drawables
                )
            } else {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "loadBgFailed:${iconView.imageResId}", null,
                    "unknown_file", "unknown_method", 0)
            }
        }
    }

    /**
     * 加载图片icon
     */
    fun loadIconImageFromRes(
        context: Context,
        imageView: ImageView,
        resId: String,
        imageW: Int,
        imageH: Int
    ) {
        val config = loadIconImageButtonConfig(resId)
        UiKitCoroutineUtil.launch(imageView) {
            // Unlike the toolbar image, the system icon also has a pressed image.
            val filePathList = listOf(
                config.disableImagePath, config.pressImagePath, config.normalImagePath
            )
            val drawables = UiKitManager.imageLoader.batchLoadDrawableFromFile(
                context, filePathList, imageW, imageH
            )

            if (drawables.isNotEmpty()) {
                val state = listOf(
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf()
                )
                imageView.setImageDrawable(
                    DrawableLoader.loadStateListDrawable(
                        state, drawables
                    )
                )
            } else {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "loadIconFailed:$resId", null,
                    "unknown_file", "unknown_method", 0)
            }
        }
    }

    /**
     * Once the configs are dropped, the next load for any id queries and parses again.
     */
    override fun clearCache() {
        cachedToolBarConfig.clear()
        cachedIconConfig.clear()
    }
}
