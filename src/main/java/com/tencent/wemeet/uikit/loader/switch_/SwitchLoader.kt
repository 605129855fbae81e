/*
 * Supplies theme values and images for the three switch kinds. Each SwitchType maps to its own
 * component map, which is parsed on first request into SwitchUiData and cached until clearCache.
 * The text colour and track image are picked from that data by the switch's on/off value and view
 * state. Track images load in a coroutine bound to the switch view, while the loading icon goes
 * straight to the host image loader.
 */
package com.tencent.wemeet.uikit.loader.switch_

import android.content.Context
import android.util.ArrayMap
import android.widget.ImageView
import com.tencent.wemeet.uikit.annotation.UiKitParser
import com.tencent.wemeet.uikit.loader.ISingleDrawableLoadListener
import com.tencent.wemeet.uikit.loader.protocol.IResourceLoader
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.UiKitCoroutineUtil
import com.tencent.wemeet.uikit.widget.WMViewState
import com.tencent.wemeet.uikit.widget.switchbutton.SwitchType
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch

object SwitchLoader : IResourceLoader {

    private val cache = ArrayMap<SwitchType, SwitchUiData>()

    init {
        UiKitManager.registerLoader(this)
    }

    override fun clearCache() {
        cache.clear()
    }

    /**
     * A when expression must cover every type, so a new SwitchType will not compile until it gets
     * a component name here.
     */
    private fun componentOf(type: SwitchType): String = when (type) {
        SwitchType.NORMAL -> "switch_normal"
        SwitchType.TEXT -> "switch_text"
        SwitchType.ICON -> "switch_icon"
    }

    fun loadSwitchConfig(type: SwitchType): SwitchUiData {
        // Parsed at most once per type until clearCache.
        return cache.getOrPut(type) {
            UiKitParser.fromVariantMap(UiKitManager.queryComponent(componentOf(type)), SwitchUiData::class.java)
        }
    }

    /**
     * On: one colour whatever the state; off: the disable colour unless the switch is usable.
     */
    fun getMatchedTextColor(isSwitchOn: Boolean, type: SwitchType, viewState: WMViewState): Int {
        val config = loadSwitchConfig(type)
        return when {
            isSwitchOn -> config.textColorOn
            // Loading counts as not usable, so an off switch that is loading gets
            // textColorOffDisable.
            viewState == WMViewState.STATE_NORMAL -> config.textColorOffNormal
            else -> config.textColorOffDisable
        }
    }

    fun loadLoadingDrawable(context: Context, type: SwitchType, imageView: ImageView) {
        UiKitManager.imageLoader.loadFileToImageView(context, imageView, loadSwitchConfig(type).loadingImagePath)
    }

    /**
     * The track image for the switch's on/off value and view state.
     */
    fun loadSwitchDrawable(
        context: Context,
        switchView: WMSwitch,
        width: Int,
        height: Int,
        listener: ISingleDrawableLoadListener
    ) {
        val config = loadSwitchConfig(switchView.type)
        val on = switchView.isSwitchOn
        // Chosen on the calling thread before launch, so a state change after this call needs a
        // new call to show. For example, on and loading picks onLoadingImagePath.
        val path = when (switchView.viewState) {
            WMViewState.STATE_NORMAL -> if (on) config.onNormalImagePath else config.offNormalImagePath
            WMViewState.STATE_DISABLED -> if (on) config.onDisableImagePath else config.offDisableImagePath
            WMViewState.STATE_LOADING -> if (on) config.onLoadingImagePath else config.offLoadingImagePath
        }
        // Cancelled when the switch leaves its window, and then the listener is not called.
        UiKitCoroutineUtil.launch(switchView) {
            val drawable = UiKitManager.imageLoader.loadDrawableFromFile(context, path, width, height)
            if (drawable == null) {
                listener.onDrawableLoadFailed()
            } else {
                listener.onDrawableLoaded(drawable)
            }
        }
    }
}
