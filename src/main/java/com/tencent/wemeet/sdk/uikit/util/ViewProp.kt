package com.tencent.wemeet.sdk.uikit.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A value held by a view (its text, colour, visibility, ...), read and written through the view.
 */
interface ViewProp<T> {
    fun getValue(): T

    fun setValue(value: T)
}

/**
 * Uses the prop as a property delegate.
 */
fun <T> ViewProp<T>.toDelegate(): ReadWriteProperty<Any?, T> = object : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = this@toDelegate.getValue()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this@toDelegate.setValue(value)
    }
}
