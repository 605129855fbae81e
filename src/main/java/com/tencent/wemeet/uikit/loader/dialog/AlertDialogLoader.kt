/*
 * Supplies the alert dialog's theme values and background. The "alert_dialog" component map is
 * parsed once into AlertDialogUiData and kept until clearCache. loadAlertDialogBgDrawable takes
 * the background path from that data and loads it as a nine-patch in a coroutine bound to the
 * view.
 */
package com.tencent.wemeet.uikit.loader.dialog

import android.view.View
import com.tencent.wemeet.uikit.annotation.UiKitParser
import com.tencent.wemeet.uikit.loader.ISingleDrawableLoadListener
import com.tencent.wemeet.uikit.loader.protocol.IResourceLoader
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.UiKitCoroutineUtil

object AlertDialogLoader : IResourceLoader {

    private var data: AlertDialogUiData? = null

    init {
        UiKitManager.registerLoader(this)
    }

    override fun clearCache() {
        data = null
    }

    fun loadAlertDialogUiData(): AlertDialogUiData {
        return data ?: UiKitParser.fromVariantMap(
            UiKitManager.queryComponent("alert_dialog"), AlertDialogUiData::class.java
        ).also { data = it }
    }

    fun loadAlertDialogBgDrawable(view: View, listener: ISingleDrawableLoadListener) {
        // Read before launching, so the load uses the theme current at call time.
        val path = loadAlertDialogUiData().bgImage
        UiKitCoroutineUtil.launch(view) {
            val drawable = UiKitManager.imageLoader.loadNinePatchDrawable(view.context, path)
            if (drawable == null) {
                listener.onDrawableLoadFailed()
            } else {
                listener.onDrawableLoaded(drawable)
            }
        }
    }
}
