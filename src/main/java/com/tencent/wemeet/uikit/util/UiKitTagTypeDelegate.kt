/*
 * Property delegate that stores a TagType, starting at NEW, and has the lazily fetched WMTag
 * update its color when the type changes after the first assignment.
 */
package com.tencent.wemeet.uikit.util

import com.tencent.wemeet.uikit.widget.text.TagType
import com.tencent.wemeet.uikit.widget.text.WMTag
import kotlin.reflect.KProperty

class UiKitTagTypeDelegate(private val lazyTag: () -> WMTag) {

    private var type = TagType.NEW
    /**
     * Cleared by the first setValue, so the initial type is stored without recoloring.
     */
    private var isInit = true

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: TagType) {
        if (type != value) {
            type = value
            if (!isInit) {
                lazyTag().updateColor()
            }
        }
        if (isInit) {
            isInit = false
        }
    }

    operator fun getValue(thisRef: Any, property: KProperty<*>): TagType {
        return type
    }
}
