/*
 * Builds a settings object from a Variant.Map by reflection. fromVariantMap creates an instance
 * through the class's first constructor with placeholder arguments from addDefaultValue, then
 * hands every declared field to processField. processField checks the field's annotations in a
 * fixed order and calls one process*Annotation method. That method verifies the field's exact type
 * with checkType, reads the annotation's key from the map if present, converts the string and
 * writes the result into the field, otherwise keeping the annotation's defaultValue. Fields
 * without any of the four annotations keep whatever the constructor gave them.
 */
package com.tencent.wemeet.uikit.annotation

import android.text.TextUtils
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.uikit.loader.ColorLoader
import com.tencent.wemeet.uikit.loader.FontLoader
import java.lang.reflect.Field
import kotlin.jvm.JvmStatic

object UiKitParser {
    @JvmStatic
    fun addDefaultValue(clazz: Class<*>, valueList: MutableList<Any?>) {
        when (clazz) {
            Int::class.java -> {
                valueList.add(0)
            }
            Float::class.java -> {
                valueList.add(0f)
            }
            String::class.java -> {
                valueList.add("")
            }
            else -> {
                valueList.add(null)
            }
        }
    }

    @JvmStatic
    fun checkType(field: Field, clazz: Class<*>) {
        // Requires an exact type match, not assignability: an Integer field under a colour
        // annotation fails here because the expected class is primitive int.
        if (field.type != clazz) {
            throw TypeCastException("cannot assign $clazz to ${field.type} field is ${field.name}")
        }
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> fromVariantMap(uiConfig: Variant.Map, clazz: Class<T>): T {
        val valueList = mutableListOf<Any?>()
        // Placeholders only satisfy the constructor; annotated fields are overwritten below, so
        // the constructor's own logic sees 0, 0f, empty strings or null.
        clazz.constructors[0].parameterTypes.forEach { addDefaultValue(it, valueList) }
        val result = clazz.constructors[0].newInstance(*valueList.toTypedArray())
        // declaredFields includes private fields but not those inherited from superclasses, so
        // annotated fields in a parent class are never filled.
        clazz.declaredFields.forEach { field ->
            processField(uiConfig, result, field)
        }
        if (!clazz.isAssignableFrom(result.javaClass)) {
            throw IllegalStateException("cannot convert from:$uiConfig to ${clazz.name}, check your data class")
        } else {
            return result as T
        }
    }

    @JvmStatic
    fun <T> processField(uiConfig: Variant.Map, result: T, field: Field) {
        // Only the first matching annotation is applied, checked in colour, size, path, text-style
        // order; a field carrying two of them gets only the earlier one's handling.
        field.getAnnotation(UiKitColor::class.java)?.let {
            processColorAnnotation(it, uiConfig, result, field)
            return
        }
        field.getAnnotation(UiKitSize::class.java)?.let {
            processSizeAnnotation(it, uiConfig, result, field)
            return
        }
        field.getAnnotation(UiKitPath::class.java)?.let {
            processPathAnnotation(it, uiConfig, result, field)
            return
        }
        field.getAnnotation(UiKitTextStyle::class.java)?.let {
            processTextStyleAnnotation(it, uiConfig, result, field)
            return
        }
    }

    @JvmStatic
    fun <T> processColorAnnotation(
        colorAnnotation: UiKitColor,
        uiConfig: Variant.Map,
        result: T,
        field: Field
    ) {
        checkType(field, Int::class.java)
        var value = colorAnnotation.defaultValue
        // Without an opacity key the colour string goes straight to ColorLoader; in both branches
        // a missing colour key keeps defaultValue.
        if (TextUtils.isEmpty(colorAnnotation.opacityKey)) {
            if (uiConfig.has(colorAnnotation.colorKey)) {
                value = ColorLoader.loadColor(uiConfig.getString(colorAnnotation.colorKey))
            }
        } else {
            if (uiConfig.has(colorAnnotation.colorKey)) {
                val rawColor = uiConfig.getString(colorAnnotation.colorKey)
                // toFloat throws NumberFormatException for opacity text that isn't a number.
                val originOpacity = uiConfig.getString(colorAnnotation.opacityKey).toFloat()
                // opacity becomes a two-digit hex alpha channel in front of the RGB value
                val resultOpacity = (originOpacity * 255).toInt().toString(16).padStart(2, '0')
                // Example: opacity 0.5 gives 127, hex 7f, so raw colour #ff0000 becomes #7fff0000;
                // any # in the raw colour is removed first so the result has a single leading one.
                val color = "#$resultOpacity${rawColor.replace("#", "")}"
                value = ColorLoader.loadColor(color)
            }
        }
        // Accessibility must be turned on before reflection can write private fields; set then
        // unboxes the Integer value into the int field.
        if (!field.isAccessible) {
            field.isAccessible = true
        }
        field.set(result, value)
    }

    @JvmStatic
    fun <T> processSizeAnnotation(
        sizeAnnotation: UiKitSize,
        uiConfig: Variant.Map,
        result: T,
        field: Field
    ) {
        checkType(field, Float::class.java)
        var value = sizeAnnotation.defaultValue
        if (uiConfig.has(sizeAnnotation.key)) {
            // E.g. "12" gives 12f; text that isn't a number throws NumberFormatException.
            value = uiConfig.getString(sizeAnnotation.key).toFloat()

        }
        if (!field.isAccessible) {
            field.isAccessible = true
        }
        field.set(result, value)
    }

    @JvmStatic
    fun <T> processPathAnnotation(
        pathAnnotation: UiKitPath,
        uiConfig: Variant.Map,
        result: T,
        field: Field
    ) {
        checkType(field, String::class.java)
        var value = pathAnnotation.defaultValue
        if (uiConfig.has(pathAnnotation.key)) {
            value = uiConfig.getString(pathAnnotation.key)
        }
        if (!field.isAccessible) {
            field.isAccessible = true
        }
        field.set(result, value)
    }

    @JvmStatic
    fun <T> processTextStyleAnnotation(
        textStyleAnnotation: UiKitTextStyle,
        uiConfig: Variant.Map,
        result: T,
        field: Field
    ) {
        checkType(field, Int::class.java)
        var value = textStyleAnnotation.defaultValue
        if (uiConfig.has(textStyleAnnotation.key)) {
            // FontLoader maps only the exact string Regular to Typeface.NORMAL; any other weight
            // text becomes Typeface.BOLD.
            value = FontLoader.loadTextStyle(uiConfig.getString(textStyleAnnotation.key))
        }
        if (!field.isAccessible) {
            field.isAccessible = true
        }
        field.set(result, value)
    }

}
