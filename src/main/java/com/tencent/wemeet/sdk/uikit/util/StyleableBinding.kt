package com.tencent.wemeet.sdk.uikit.util

import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StyleableRes
import kotlin.properties.ReadWriteProperty

/**
 * How an attribute value is read when the property type alone does not say it (an Int can be a
 * colour, a resource id or a plain integer).
 */
enum class StyleableType {
    UNKNOWN, COLOR, REF, INTEGER, DIMENSION
}

/**
 * A property bound to one attribute of a styleable: applyStyleableBinding writes the attribute's
 * value from XML through the prop into the view.
 */
class StyleableBinding<T>(
    @StyleableRes val index: Int,
    val prop: ViewProp<T>,
    val clazz: Class<T>,
    val type: StyleableType
) {
    /**
     * Only an attribute present in the TypedArray is applied; the view keeps its own value
     * otherwise.
     */
    @Suppress("UNCHECKED_CAST")
    fun apply(ta: TypedArray) {
        if (!ta.hasValue(index)) {
            return
        }
        val value: Any? = when {
            clazz != String::class.java && CharSequence::class.java.isAssignableFrom(clazz) -> ta.getText(index)
            clazz == Boolean::class.javaObjectType || clazz == Boolean::class.javaPrimitiveType -> ta.getBoolean(index, false)
            clazz == Float::class.javaObjectType || clazz == Float::class.javaPrimitiveType ->
                if (type == StyleableType.DIMENSION) ta.getDimension(index, 0f) else ta.getFloat(index, 0f)
            clazz == Int::class.javaObjectType || clazz == Int::class.javaPrimitiveType -> when (type) {
                StyleableType.COLOR -> ta.getColor(index, 0)
                StyleableType.REF -> ta.getResourceId(index, 0)
                StyleableType.DIMENSION -> ta.getDimensionPixelSize(index, 0)
                else -> ta.getInt(index, 0)
            }
            clazz == String::class.java -> ta.getString(index)
            else -> throw IllegalArgumentException("unsupported styleable type $clazz")
        }
        if (value != null) {
            prop.setValue(value as T)
        }
    }
}

/**
 * Holds the styleable bindings of one view; views implement it by delegation to create().
 */
interface StyleableBindingContext {
    val styleableBindings: MutableList<StyleableBinding<*>>

    companion object {
        fun create(): StyleableBindingContext = object : StyleableBindingContext {
            override val styleableBindings: MutableList<StyleableBinding<*>> = mutableListOf()
        }
    }
}

object StyleableBindingInternals {

    /**
     * Registers the attribute with the context and returns the prop as a delegate.
     */
    fun <T> bindStyleable(
        context: StyleableBindingContext,
        @StyleableRes index: Int,
        prop: ViewProp<T>,
        clazz: Class<T>,
        type: StyleableType
    ): ReadWriteProperty<Any?, T> {
        context.styleableBindings.add(StyleableBinding(index, prop, clazz, type))
        return prop.toDelegate()
    }
}

/**
 * Reads the view's attributes of the styleable and applies each bound one.
 */
fun <V> V.applyStyleableBinding(attrs: AttributeSet?, defStyleAttr: Int, @StyleableRes styleable: IntArray)
        where V : View, V : StyleableBindingContext {
    val ta = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0)
    try {
        styleableBindings.forEach { it.apply(ta) }
    } finally {
        ta.recycle()
    }
}
