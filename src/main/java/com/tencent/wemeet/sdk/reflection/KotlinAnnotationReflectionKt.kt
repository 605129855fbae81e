/*
 * Reified shortcut that runs the cached annotated-property lookup for the receiver class.
 */
@file:JvmName("KotlinAnnotationReflectionKt")

package com.tencent.wemeet.sdk.reflection

inline fun <T, reified A : Annotation> Class<T>.findPropertiesWithAnnotation(): AnnotatedKotlinProperties<T, A> {
    return KotlinAnnotationReflection(this, A::class.java).findPropertiesWithAnnotation()
}
