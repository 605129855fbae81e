/*
 * Finds the properties of a class that carry a given annotation by scanning declared methods named
 * get<Name>$annotations. For each, it looks up the public getter and optional setter. Results are
 * cached per class and annotation in a shared PropertiesCache.
 */
package com.tencent.wemeet.sdk.reflection

import com.tencent.wemeet.ktextensions.capitalize
import com.tencent.wemeet.ktextensions.isPublic
import java.lang.reflect.Method

class KotlinAnnotationReflection<T, A: Annotation> (
    private val clazz: Class<T>, //T类型
    private val annotationClass: Class<A> //带注解
)  {
    companion object {
        /**
         * Shared by all instances, so each class and annotation pair is scanned once per process,
         * apart from races.
         */
        private val annotationPostfix = "\$annotations"
        private val propertiesCache = PropertiesCache()
    }

    /**
     * A missing getter throws NoSuchMethodException, and a non-public one fails check with
     * IllegalStateException.
     */
    private fun findGetter(propertyName: String): Method {
        val getterName = "get${propertyName.capitalize()}"
        val method = clazz.getDeclaredMethod(getterName)

        check (method.isPublic)

        return method
    }

    /**
     * A missing setter means read-only (null), but a non-public setter still fails check instead
     * of returning null.
     */
    private fun findSetter(propertyName: String, propertyType: Class<*>): Method? {
        val setterName = "set${propertyName.capitalize()}"

        return try {
            val method = clazz.getDeclaredMethod(setterName, propertyType)

            check (method.isPublic)

            method
        } catch (e: NoSuchMethodException) {
            null
        }
    }

    private fun findPropertiesWithAnnotationInternal(): AnnotatedKotlinProperties<T, A> {
        val properties = AnnotatedKotlinProperties<T, A>()
        val declaredMethods = clazz.declaredMethods
        val annotatedMethods = ArrayList<Method>()

        for (method in declaredMethods) {
            val name = method.name

            if (!name.endsWith(annotationPostfix) || !method.isAnnotationPresent(annotationClass)) {
                continue
            }

            annotatedMethods.add(method)
        }

        for (method in annotatedMethods) {
            val annotation = method.getAnnotation(annotationClass)
            if( annotation == null){continue}

            val methodName = method.name

            //get名字
            val name = methodName.substring(3, method.name.length - annotationPostfix.length)
            val getter = findGetter(name)
            val type = getter.returnType
            val setter = findSetter(name, type)

            //将注解放进容器
            properties.add(AnnotatedKotlinProperty(name, annotation, getter, setter))
        }

        return properties
    }

    /**
     * Concurrent first calls may each scan the class; the later put replaces the earlier,
     * equivalent list.
     */
    fun findPropertiesWithAnnotation(): AnnotatedKotlinProperties<T, A> {
        val cached = propertiesCache[clazz, annotationClass]

        if (cached != null) {
            return cached
        }

        val result = findPropertiesWithAnnotationInternal()
        propertiesCache.put(clazz, annotationClass, result)

        return result
    }


}
