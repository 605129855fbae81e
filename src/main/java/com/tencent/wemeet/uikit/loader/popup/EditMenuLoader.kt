/*
 * Supplies the edit menu popup's pressed-item background, arrow image and nine-patch background.
 * All three come from one EditMenuUiData, parsed lazily from the "edit_menu#android" component and
 * kept until clearCache resets it to null. Every public method goes through loadUiData, so the
 * first call to any of them triggers parsing.
 */
package com.tencent.wemeet.uikit.loader.popup

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.tencent.wemeet.uikit.annotation.UiKitParser
import com.tencent.wemeet.uikit.loader.DrawableLoader
import com.tencent.wemeet.uikit.loader.ISingleDrawableLoadListener
import com.tencent.wemeet.uikit.loader.protocol.IResourceLoader
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.UiKitCoroutineUtil

object EditMenuLoader :
    IResourceLoader {
    private var data: EditMenuUiData? = null

    init {
        UiKitManager.registerLoader(this)
    }

    override fun clearCache() {
        data = null
    }

    fun getItemBgDrawable(): Drawable {
        // State entries are matched in order, and the empty normal set matches any state, so it
        // must come after the pressed entry. A pressed item shows itemBgPressedColor and any other
        // state is transparent.
        return DrawableLoader.loadColorStateListDrawable(
            listOf(
                intArrayOf(
                    android.R.attr.state_pressed
                ), // pressed
                intArrayOf()                              // normal
            ), listOf(loadUiData().itemBgPressedColor, Color.TRANSPARENT)
        )
    }

    fun loadArrowDrawable(arrowImageView: ImageView) {
        UiKitManager.imageLoader.loadFileToImageView(
            arrowImageView.context,
            arrowImageView,
            loadUiData().arrowImagePath
        )
    }

    /**
     * Loading runs in a coroutine launched against the view, and exactly one listener callback
     * fires: the failure callback when no nine-patch drawable comes back.
     */
    fun loadEditMenuBgDrawable(view: View, listener: ISingleDrawableLoadListener) {
        UiKitCoroutineUtil.launch(view) {
            val bgDrawable = UiKitManager.imageLoader.loadNinePatchDrawable(
                view.context, loadUiData().bgImagePath
            )
            if (bgDrawable == null) {
                listener.onDrawableLoadFailed()
            } else {
                listener.onDrawableLoaded(bgDrawable)
            }
        }
    }

    fun loadUiData(): EditMenuUiData {
        if (data == null) {
            data = UiKitParser.fromVariantMap(
                UiKitManager.queryComponent("edit_menu#android"), EditMenuUiData::class.java
            )
        }
        return data as EditMenuUiData
    }
}
