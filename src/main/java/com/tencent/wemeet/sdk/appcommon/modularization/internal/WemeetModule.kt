/*
 * Tags a class with a module name read back by reflection, with "app" for untagged classes.
 */
package com.tencent.wemeet.sdk.appcommon.modularization.internal

import androidx.annotation.Keep

/**
 * Runtime retention is what lets getAnnotation see the name.
 */
@Keep
@Retention(AnnotationRetention.RUNTIME)
annotation class WemeetModule(
        val name: String
) {

    companion object {
        fun getModuleName(clazz: Class<*>): String {
            return clazz.getAnnotation(WemeetModule::class.java)?.name ?: "app"
        }
    }

}
