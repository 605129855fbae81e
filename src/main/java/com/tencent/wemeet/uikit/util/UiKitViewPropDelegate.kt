/*
 * Extension on Delegates that builds an anonymous UiKitPropDelegate starting at initialValue and
 * forwards each afterChange call to onChange.
 */
package com.tencent.wemeet.uikit.util

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

inline fun <T> Delegates.observableUiKitProp(
    initialValue: T,
    crossinline onChange: (property: KProperty<*>, oldValue: T, newValue: T) -> Unit
): ReadWriteProperty<Any, T> =
    object : UiKitPropDelegate<T>(initialValue) {
        // Because onChange is crossinline, it can be captured inside this object while still being
        // inlined at the call site.
        override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) =
            onChange(property, oldValue, newValue)
    }
