/*
 * Bundles a property's name, annotation and reflected accessors. get invokes the getter with an
 * unchecked cast.
 */
package com.tencent.wemeet.sdk.reflection

import java.lang.reflect.Method

@Suppress("UNCHECKED_CAST")
class AnnotatedKotlinProperty<T, out V, out A: Annotation>(
    val name: String, //property name
    val annotation: A, //annotation
    val getter: Method, //getter
    val setter: Method? //setter,null means member is readonly
) {
    val mutable: Boolean = setter != null

    val type: Class<*> = getter.returnType

    fun get(obj: T): V {
        return getter(obj) as V
    }

    /**
     * Throws IllegalAccessException when no public setter was found.
     */
    fun set(obj: T, value: @UnsafeVariance V) {
        val setterMethod = this.setter
            ?: throw IllegalAccessException("Property $name is immutable")
        setterMethod.invoke(obj, value)
    }
}
