/*
 * Looks members up by walking from the given class through its superclasses. It returns the first
 * declared match, made accessible, and throws only when no class in the chain declares it.
 */
package com.tencent.wemeet.df.loader.thirdpart

import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Finds non-public framework members (AssetManager.addAssetPath, DexPathList.addDexPath, ...) on a
 * class or its superclasses and makes them accessible.
 */
object HiddenApiReflection {

    @JvmStatic
    @Throws(NoSuchMethodException::class)
    fun findMethod(clazz: Class<*>, name: String, vararg parameterTypes: Class<*>): Method {
        var current: Class<*>? = clazz
        while (current != null) {
            try {
                // getDeclaredMethod sees only the members of this exact class, hence the walk up.
                // The parameter types must match exactly.
                return current.getDeclaredMethod(name, *parameterTypes).apply { isAccessible = true }
            } catch (e: NoSuchMethodException) {
                current = current.superclass
            }
        }
        // Reached once the walk has passed Object and current is null.
        throw NoSuchMethodException("method $name not found in $clazz")
    }

    @JvmStatic
    @Throws(NoSuchFieldException::class)
    fun findField(clazz: Class<*>, name: String): Field {
        var current: Class<*>? = clazz
        while (current != null) {
            try {
                // Same walk as findMethod, for fields.
                return current.getDeclaredField(name).apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                current = current.superclass
            }
        }
        throw NoSuchFieldException("field $name not found in $clazz")
    }
}
