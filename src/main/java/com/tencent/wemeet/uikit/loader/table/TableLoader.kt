/*
 * Builds table row background drawables from the "table_mobile" component's theme values. The
 * values are parsed once into formUiData and reused until clearCache empties that cache. The
 * object registers itself with UiKitManager when first initialized.
 */
package com.tencent.wemeet.uikit.loader.table

import android.graphics.drawable.Drawable

import com.tencent.wemeet.uikit.annotation.UiKitParser
import com.tencent.wemeet.uikit.loader.DrawableLoader
import com.tencent.wemeet.uikit.loader.protocol.IResourceLoader
import com.tencent.wemeet.uikit.theme.UiKitManager

object TableLoader : IResourceLoader {
    private var formUiData: TableUiData? = null

    init {
        UiKitManager.registerLoader(this)
    }

    override fun clearCache() {
        formUiData = null
    }

    /**
     * The negated enabled state comes first, so a disabled row shows bgColorDisable even while
     * pressed. The empty set comes last and acts as the fallback.
     */
    fun loadStateListItemBgDrawable(): Drawable {
        val uiData = loadTableUiData()
        return DrawableLoader.loadColorStateListDrawable(
            listOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf()
            ),
            listOf(uiData.bgColorDisable, uiData.bgColorPress, uiData.bgColorNormal)
        )
    }

    fun loadTableUiData(): TableUiData {
        formUiData = formUiData ?: UiKitParser.fromVariantMap(
            UiKitManager.queryComponent("table_mobile"),
            TableUiData::class.java
        )
        return formUiData as TableUiData
    }
}
