package com.tencent.wemeet.uikit.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Like Delegates.observable: afterChange runs only when the new value differs from the old one.
 */
abstract class UiKitPropDelegate<T>(initialValue: T) : ReadWriteProperty<Any, T> {
    private var value = initialValue

    protected open fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {}

    override fun getValue(thisRef: Any, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        val oldValue = this.value
        if (oldValue == value) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }
}
