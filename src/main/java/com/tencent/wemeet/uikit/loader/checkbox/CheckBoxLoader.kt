/*
 * Supplies the checkbox component's theme values and icons. loadCheckBoxData parses the "checkbox"
 * component map once and keeps the result until clearCache, which UiKitManager can call because
 * the object registers itself there. loadCheckBoxImage reads the icon paths from that data and
 * loads both icons in a coroutine tied to the image view.
 */
package com.tencent.wemeet.uikit.loader.checkbox

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.tencent.wemeet.uikit.annotation.UiKitParser
import com.tencent.wemeet.uikit.loader.protocol.IResourceLoader
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.UiKitCoroutineUtil

object CheckBoxLoader : IResourceLoader {

    private var data: CheckBoxUiData? = null

    init {
        // Runs on first use of the object, so the loader is registered before anything is cached.
        UiKitManager.registerLoader(this)
    }

    interface IDrawableLoadedListener {
        fun onDrawableLoaded(checkedDrawable: Drawable, unCheckedDrawable: Drawable)

        fun onDrawableLoadFailed()
    }

    override fun clearCache() {
        data = null
    }

    fun loadCheckBoxData(): CheckBoxUiData {
        return data ?: UiKitParser.fromVariantMap(
            UiKitManager.queryComponent("checkbox"), CheckBoxUiData::class.java
        ).also { data = it }
    }

    /**
     * Both icons load together; the listener gets them only when both arrived.
     */
    fun loadCheckBoxImage(
        context: Context,
        imageView: ImageView,
        imageWidth: Int,
        imageHeight: Int,
        listener: IDrawableLoadedListener
    ) {
        val uiData = loadCheckBoxData()
        // Cancelled if the image view leaves its window, and then the listener hears nothing.
        UiKitCoroutineUtil.launch(imageView) {
            val drawables = UiKitManager.imageLoader.batchLoadDrawableFromFile(
                context, listOf(uiData.checkedImagePath, uiData.unCheckedImagePath), imageWidth, imageHeight
            )
            // The batch yields an empty list when any path fails, so anything but two drawables is
            // reported as a failure.
            if (drawables.size == 2) {
                listener.onDrawableLoaded(drawables[0], drawables[1])
            } else {
                listener.onDrawableLoadFailed()
            }
        }
    }
}
