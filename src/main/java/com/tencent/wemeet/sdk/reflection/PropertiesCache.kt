/*
 * Two-level concurrent map from class to annotation class to the annotated properties found. Each
 * inner map is created lazily and shared between threads.
 */
package com.tencent.wemeet.sdk.reflection

import java.util.concurrent.ConcurrentHashMap

class PropertiesCache :
    ConcurrentHashMap<Class<*>, ConcurrentHashMap<Class<*>, AnnotatedKotlinProperties<*, *>>>() {

    fun put(
        clazz: Class<*>,
        annotationClass: Class<*>,
        properties: AnnotatedKotlinProperties<*, *>
    ) {
        // If another thread inserts an inner map first, putIfAbsent returns that map, so both
        // writers use the same one.
        var map = get(clazz)
        if (map == null) {
            map = ConcurrentHashMap()
            putIfAbsent(clazz, map)?.let {
                map = it
            }
        }

        (map as ConcurrentHashMap<Class<*>, AnnotatedKotlinProperties<*, *>>)[annotationClass] = properties
    }

    /**
     * Returns null when either level has no entry.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <T, A : Annotation> get(
        clazz: Class<out T>,
        annotationClass: Class<A>
    ): AnnotatedKotlinProperties<T, A>? {
        return get(clazz)?.get(annotationClass) as AnnotatedKotlinProperties<T, A>? //?强制转型
    }
}
