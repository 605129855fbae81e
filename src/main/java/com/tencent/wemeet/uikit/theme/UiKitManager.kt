/*
 * Bridges the UI kit to a service obtained from ModuleRuntime. init subscribes to the service's
 * events and then starts it, and each successful event re-reads the theme list and the current
 * theme. Every successful event after the first also clears each registered loader's cache and
 * tells each registered theme view to update. Components and styles are fetched through the same
 * service.
 */
package com.tencent.wemeet.uikit.theme

import android.app.Application
import android.text.TextUtils
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.loader.protocol.IImageLoader
import com.tencent.wemeet.uikit.loader.protocol.IResourceLoader

object UiKitManager {

    lateinit var application: Application

    lateinit var imageLoader: IImageLoader

    private var mHasInit: Boolean = false

    private var uikitService: Service? = null

    /**
     * Attached theme views, added and removed by IThemeView on attach and detach; a view that
     * registers twice stays listed until it is removed twice.
     */
    private val themeViewList = mutableListOf<IThemeView>()

    private val loaderList = mutableListOf<IResourceLoader>()

    lateinit var currentTheme: ThemeData
        private set

    val themeList: MutableList<ThemeData> = mutableListOf()

    fun registerThemeUpdateEvent(view: IThemeView) {
        themeViewList.add(view)
    }

    fun unRegisterThemeUpdateEvent(view: IThemeView) {
        themeViewList.remove(view)
    }

    internal fun notifyThemeUpdate() {
        // Caches are cleared before views are notified, so a view that reads a loader during
        // onThemeChanged parses fresh data rather than the old theme's cache.
        loaderList.forEach { it.clearCache() }
        themeViewList.forEach {
            it.onThemeChanged()
        }
    }

    fun registerLoader(loader: IResourceLoader) {
        loaderList.add(loader)
    }

    fun queryComponent(
        component: String,
        imageId: String = "",
        componentType: Int = 0,
    ): Variant.Map {
        val result = Variant.newMap()
        val args = Variant.newMap()
        args["component_id"] = component
        // An empty imageId is left out, so with both defaults only component_id is sent.
        if (!TextUtils.isEmpty(imageId)) {
            args["image_id"] = imageId
        }
        // the component type is only sent when one is given
        if (componentType != 0) {
            args["component_type"] = componentType
        }
        // With no service set, the call is skipped and the empty map is returned to the caller as
        // is.
        uikitService?.call(3, args, result)
        return result
    }

    private fun queryCurrentTheme() {
        val result = Variant.newMap().variant
        uikitService?.call(1, Variant.NULLPTR, result)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "query result:$result", null, "unknown_file", "unknown_method", 0)
        val resultMapVariant = result.asMap()
        // The current theme is set only by a listed entry whose id equals this value, and the list
        // is rebuilt from scratch on every query.
        val currentId = resultMapVariant.getString("current")
        themeList.clear()
        val themeArray = resultMapVariant.get("themes").asList()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "themes:$themeArray", null, "unknown_file", "unknown_method", 0)
        if (themeArray.isNotEmpty()) {
            for (variant in themeArray) {
                val map = variant.asMap()
                LoggerHolder.log(6, LogTag.DEFAULT.name, "map:$map", null, "unknown_file", "unknown_method", 0)
                val themeData = ThemeData(map.getString("id"), map.getString("name"))
                if (currentId == themeData.id) {
                    currentTheme = themeData
                }
                themeList.add(themeData)
            }
        }

    }

    fun queryStyle(style: String): String {
        // If no service is set, the string keeps the value it was created with.
        val result = Variant.ofString("").variant
        uikitService?.call(2, Variant.ofString(style).variant, result)
        return result.asString()
    }

    fun init(application: Application, imageLoader: IImageLoader) {
        UiKitManager.application = application
        UiKitManager.imageLoader = imageLoader
        // A repeated init only replaces application and imageLoader; the service is fetched,
        // subscribed to and started only once.
        if (uikitService != null) {
            return
        }
        uikitService = ModuleRuntime.app.getService(19)
        uikitService?.subscribe(0, object : Service.OnEventCallback {
            override fun onEvent(params: Variant.Map) {
                if (params.getBoolean("result")) {
                    queryCurrentTheme()
                    // The first successful event counts as initialisation and notifies nobody;
                    // every later successful event is treated as a theme switch.
                    if (!mHasInit) {
                        mHasInit = true
                    } else {
                        notifyThemeUpdate()
                    }
                } else {
                    // Failures are only logged, worded by whether initialisation has already
                    // succeeded, and no state changes.
                    if (!mHasInit) {
                        LoggerHolder.log(1, LogTag.DEFAULT.name, "uikit init failed!", null, "unknown_file", "unknown_method", 0)
                    } else {
                        LoggerHolder.log(1, LogTag.DEFAULT.name, "switch theme failed!", null, "unknown_file", "unknown_method", 0)
                    }
                }
            }
        });
        // Subscribing first means the callback is already in place for any event this call
        // produces.
        uikitService?.call(
            0,
            Variant.NULLPTR,
            Variant.NULLPTR
        );
    }

    fun changeCurrentTheme(theme: String) {
        val args: Variant.Map = Variant.newMap()
        args["theme_id"] = theme;
        uikitService?.call(5, args.variant, Variant.NULLPTR);
    }


}
