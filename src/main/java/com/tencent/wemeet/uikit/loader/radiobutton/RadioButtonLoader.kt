/*
 * Keeps one shared, lazily parsed RadioButtonUiData and builds radio button drawables from it. The
 * data comes from the "radiobutton_mobile" component and stays cached in radioButtonUiData until
 * clearCache sets it back to null. Image drawables are built asynchronously and reported through
 * the listener. Background drawables are built synchronously from whatever data object the caller
 * passes in.
 */
package com.tencent.wemeet.uikit.loader.radiobutton

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.tencent.wemeet.uikit.annotation.UiKitParser
import com.tencent.wemeet.uikit.loader.DrawableLoader
import com.tencent.wemeet.uikit.loader.ISingleDrawableLoadListener
import com.tencent.wemeet.uikit.loader.protocol.IResourceLoader
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.UiKitCoroutineUtil

internal object RadioButtonLoader : IResourceLoader {
    @JvmField
    var radioButtonUiData: RadioButtonUiData? = null

    /**
     * The object registers itself with UiKitManager the first time it is accessed, before any
     * loader method runs.
     */
    init {
        UiKitManager.registerLoader(this)
    }

    /**
     * Clearing the cache makes the next loadRadioButtonUiData call query and parse the component
     * again.
     */
    override fun clearCache() {
        radioButtonUiData = null
    }

    /**
     * The pressed state comes before the empty catch-all state set, and each state is paired by
     * index with the color in the same position.
     */
    fun loadBackgroundDrawable(uiData: RadioButtonUiData): Drawable {
        return DrawableLoader.loadColorStateListDrawable(
            listOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf()
            ),
            listOf(uiData.bgPressedColor, uiData.bgNormalColor)
        )
    }

    fun loadImageDrawable(
        context: Context,
        imageView: ImageView,
        imageWidth: Int,
        imageHeight: Int,
        listener: ISingleDrawableLoadListener
    ) {
        if (radioButtonUiData == null) {
            radioButtonUiData = loadRadioButtonUiData()
        }
        val uiData = radioButtonUiData
        if (uiData != null) {
            // The work is launched against the image view. The listener gets exactly one callback:
            // failure if either image comes back null, otherwise the combined drawable.
            UiKitCoroutineUtil.launch(imageView) {
                val selectedDrawable = UiKitManager.imageLoader.loadDrawableFromFile(context, uiData.selectedImagePath, imageWidth, imageHeight)
                val disabledDrawable = UiKitManager.imageLoader.loadDrawableFromFile(context,uiData.disabledImagePath, imageWidth, imageHeight)
                if (selectedDrawable != null && disabledDrawable != null) {
                    // The negated state_enabled entry matches a disabled button first. Every other
                    // state falls through to the selected image.
                    listener.onDrawableLoaded(
                        DrawableLoader.loadStateListDrawable(
                            listOf(
                                intArrayOf(-android.R.attr.state_enabled),
                                intArrayOf()
                            ),
                            listOf(disabledDrawable, selectedDrawable)
                        )
                    )
                } else {
                    listener.onDrawableLoadFailed()
                }
            }
        }
    }

    /**
     * The variant map is parsed only while the field is null. Later calls return the same instance
     * until clearCache runs.
     */
    fun loadRadioButtonUiData(): RadioButtonUiData {
        if (radioButtonUiData == null) {
            val variantMap = UiKitManager.queryComponent("radiobutton_mobile")
            radioButtonUiData = UiKitParser.fromVariantMap(variantMap, RadioButtonUiData::class.java)
        }
        return radioButtonUiData as RadioButtonUiData
    }
}
