package com.tencent.wemeet.sdk.appcommon

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * The value type the view models, services and the native core exchange: null, a primitive
 * (boolean, string, integers, floating point), a list or a string-keyed map.
 *
 * A [Map], [List] or [Primitive] is a typed view on the same value: changes made through it are
 * seen by the [Variant] it came from ([variant]).
 */
open class Variant internal constructor(internal val box: Box) : Parcelable {

    /**
     * The typed views ([Map], [List], [Primitive]), as a type bound.
     */
    abstract class VariantSubclass internal constructor(box: Box) : Variant(box)

    /** The shared storage of a variant and all its typed views. */
    internal class Box(var type: Int, var value: Any?)

    class Entry(val key: String, val value: Variant) {
        operator fun component1() = key
        operator fun component2() = value
        override fun toString() = "$key=$value"
    }

    /** This value as a plain [Variant]. */
    val variant: Variant
        get() = if (this::class.java == Variant::class.java) this else Variant(box)

    fun type(): Int = box.type

    fun isNull(): Boolean = box.type == TYPE_NULL

    /** Whether this variant holds a value (is not null). */
    fun isValid(): Boolean = box.type != TYPE_NULL

    fun isMap(): Boolean = box.type == TYPE_MAP

    fun isList(): Boolean = box.type == TYPE_LIST

    fun isPrimitive(): Boolean = box.type != TYPE_MAP && box.type != TYPE_LIST

    /**
     * A null variant reads as a new empty map, so "no extras" can be passed where a map is wanted.
     */
    fun asMap(): Map {
        if (this is Map) return this
        return when (box.type) {
            TYPE_MAP -> Map(box)
            TYPE_NULL -> Map(Box(TYPE_MAP, LinkedHashMap<String, Variant>()))
            else -> throw VariantTypeException("map", this)
        }
    }

    fun asList(): List {
        if (this is List) return this
        return when (box.type) {
            TYPE_LIST -> List(box)
            TYPE_NULL -> List(Box(TYPE_LIST, ArrayList<Variant>()))
            else -> throw VariantTypeException("list", this)
        }
    }

    fun asPrimitive(): Primitive {
        if (this is Primitive) return this
        if (!isPrimitive()) throw VariantTypeException("primitive", this)
        return Primitive(box)
    }

    fun asBoolean(): Boolean = when (val v = box.value) {
        is Boolean -> v
        is Number -> v.toLong() != 0L
        is String -> v.equals("true", true) || (v.toLongOrNull() ?: 0L) != 0L
        else -> throw VariantTypeException("boolean", this)
    }

    fun asString(): String = when (val v = box.value) {
        is String -> v
        is Boolean, is Number -> v.toString()
        else -> throw VariantTypeException("string", this)
    }

    fun asInt(): Int = asInteger().toInt()

    fun asInteger(): Long = when (val v = box.value) {
        is Number -> v.toLong()
        is Boolean -> if (v) 1L else 0L
        is String -> v.toLongOrNull() ?: v.toDoubleOrNull()?.toLong() ?: throw VariantTypeException("integer", this)
        else -> throw VariantTypeException("integer", this)
    }

    fun asLong(): Long = asInteger()

    fun asDouble(): Double = when (val v = box.value) {
        is Number -> v.toDouble()
        is Boolean -> if (v) 1.0 else 0.0
        is String -> v.toDoubleOrNull() ?: throw VariantTypeException("double", this)
        else -> throw VariantTypeException("double", this)
    }

    fun asFloat(): Float = asDouble().toFloat()

    /** A deep copy: containers are copied, so changing the copy leaves this value as it was. */
    open fun copy(): Variant = Variant(copyBox(box))

    /** Makes this value a deep copy of [other], keeping this object (and its views) in place. */
    fun assign(other: Variant) {
        val copied = copyBox(other.box)
        box.type = copied.type
        box.value = copied.value
    }

    /** Plain Kotlin value: null, Boolean, String, Int/Long/Double, kotlin List or Map. */
    fun toAny(): Any? = when (box.type) {
        TYPE_MAP -> mapOfBox(box).entries.associate { it.key to it.value.toAny() }
        TYPE_LIST -> listOfBox(box).map { it.toAny() }
        else -> box.value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Variant) return false
        if (box === other.box) return true
        if (box.type != other.box.type) {
            val a = box.value
            val b = other.box.value
            // integers of different widths compare by value
            return a is Number && b is Number && a !is Double && b !is Double && a.toLong() == b.toLong()
        }
        return box.value == other.box.value
    }

    override fun hashCode(): Int = box.value.let { if (it is Number && it !is Double) it.toLong().hashCode() else it?.hashCode() ?: 0 }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(box.type)
        when (box.type) {
            TYPE_NULL -> {}
            TYPE_BOOLEAN -> dest.writeInt(if (asBoolean()) 1 else 0)
            TYPE_STRING -> dest.writeString(asString())
            TYPE_INT32, TYPE_UINT32 -> dest.writeInt(asInt())
            TYPE_INT64, TYPE_UINT64 -> dest.writeLong(asInteger())
            TYPE_DOUBLE, TYPE_FLOAT -> dest.writeDouble(asDouble())
            TYPE_LIST -> listOfBox(box).let { items ->
                dest.writeInt(items.size)
                items.forEach { it.writeToParcel(dest, flags) }
            }
            TYPE_MAP -> mapOfBox(box).let { entries ->
                dest.writeInt(entries.size)
                entries.forEach { (key, value) ->
                    dest.writeString(key)
                    value.writeToParcel(dest, flags)
                }
            }
        }
    }

    override fun toString(): String = when (box.type) {
        TYPE_NULL -> "null"
        TYPE_STRING -> "\"${box.value}\""
        TYPE_MAP -> mapOfBox(box).entries.joinToString(",", "{", "}") { "\"${it.key}\":${it.value}" }
        TYPE_LIST -> listOfBox(box).joinToString(",", "[", "]")
        else -> box.value.toString()
    }

    /**
     * A string-keyed map. A missing key reads as the null (invalid) variant, so [getString],
     * [getInt] ... throw for it (check with [has] first), [getMap] reads it as null and [getList] as empty.
     */
    class Map internal constructor(box: Box) : VariantSubclass(box), Iterable<Entry> {

        private val entries: MutableMap<String, Variant> get() = mapOfBox(box)

        fun has(key: String): Boolean = entries.containsKey(key)

        operator fun contains(key: String): Boolean = has(key)

        operator fun get(key: String): Variant = entries[key] ?: empty()

        fun getOrNull(key: String): Variant? = entries[key]

        fun getString(key: String): String = get(key).asString()

        fun getStringOrNull(key: String): String? = entries[key]?.takeIf { !it.isNull() }?.asString()

        fun getBoolean(key: String): Boolean = get(key).asBoolean()

        fun getInt(key: String): Int = get(key).asInt()

        fun getInteger(key: String): Long = get(key).asInteger()

        fun getLong(key: String): Long = get(key).asInteger()

        fun getDouble(key: String): Double = get(key).asDouble()

        fun getFloat(key: String): Float = get(key).asFloat()

        fun getMap(key: String): Map? = entries[key]?.asMap()

        fun getList(key: String): List = get(key).asList()

        /** Stores [value] (any value [of] takes) under [key]; a Variant is stored as it is. */
        operator fun set(key: String, value: Any?) {
            entries[key] = of(value)
        }

        fun put(key: String, value: Any?): Map {
            set(key, value)
            return this
        }

        fun remove(key: String): Variant? = entries.remove(key)

        fun clear() = entries.clear()

        val size: Int get() = entries.size

        fun sizeDeprecated(): Int = size

        fun isEmpty(): Boolean = entries.isEmpty()

        fun isNotEmpty(): Boolean = entries.isNotEmpty()

        fun keys(): Set<String> = entries.keys

        /** The map as [toString] writes it, with the given keys left out (logs keep content out). */
        fun toStringWithout(vararg keys: String): String =
            entries.filterKeys { it !in keys }.entries.joinToString(",", "{", "}") { "\"${it.key}\":${it.value}" }

        /** Copies every entry of [other] into this map (a shallow merge). */
        fun merge(other: Map) {
            for (entry in other) {
                entries[entry.key] = entry.value.copy()
            }
        }

        override fun iterator(): Iterator<Entry> = entries.entries.map { Entry(it.key, it.value) }.iterator()

        override fun copy(): Map = Map(copyBox(box))
    }

    /** A list of variants; as a Kotlin list it reads the current items. */
    class List internal constructor(box: Box) : VariantSubclass(box), kotlin.collections.List<Variant> {

        private val items: MutableList<Variant> get() = listOfBox(box)

        override val size: Int get() = items.size

        fun sizeDeprecated(): Int = size

        override operator fun get(index: Int): Variant = items[index]

        operator fun set(index: Int, value: Any?) {
            items[index] = of(value)
        }

        override fun isEmpty(): Boolean = items.isEmpty()

        override fun contains(element: Variant): Boolean = items.contains(element)

        override fun containsAll(elements: Collection<Variant>): Boolean = items.containsAll(elements)

        override fun indexOf(element: Variant): Int = items.indexOf(element)

        override fun lastIndexOf(element: Variant): Int = items.lastIndexOf(element)

        override fun iterator(): Iterator<Variant> = items.toList().iterator()

        override fun listIterator(): ListIterator<Variant> = items.toList().listIterator()

        override fun listIterator(index: Int): ListIterator<Variant> = items.toList().listIterator(index)

        override fun subList(fromIndex: Int, toIndex: Int): kotlin.collections.List<Variant> = items.subList(fromIndex, toIndex).toList()

        fun add(value: Any?): List {
            items.add(of(value))
            return this
        }

        fun push(value: Any?): List = add(value)

        fun insert(index: Int, value: Any?): List {
            items.add(index, of(value))
            return this
        }

        fun addAll(values: Iterable<*>) {
            values.forEach { add(it) }
        }

        fun removeAt(index: Int): Variant = items.removeAt(index)

        fun clear() = items.clear()

        override fun copy(): List = List(copyBox(box))
    }

    /** A boolean, string or number (or null). */
    class Primitive internal constructor(box: Box) : VariantSubclass(box) {
        override fun copy(): Primitive = Primitive(copyBox(box))
    }

    class VariantTypeException(wanted: String, value: Variant) :
        IllegalStateException("variant of type ${value.type()} ($value) is not a $wanted")

    companion object CREATOR : Parcelable.Creator<Variant> {
        const val TYPE_NULL = 0
        const val TYPE_BOOLEAN = 1
        const val TYPE_STRING = 2
        const val TYPE_INT32 = 4
        const val TYPE_UINT32 = 5
        const val TYPE_INT64 = 6
        const val TYPE_UINT64 = 7
        const val TYPE_DOUBLE = 8
        const val TYPE_FLOAT = 9
        const val TYPE_LIST = 10
        const val TYPE_MAP = 11

        override fun createFromParcel(source: Parcel): Variant = Variant(readBox(source))

        override fun newArray(size: Int): Array<Variant?> = arrayOfNulls(size)

        private fun readBox(source: Parcel): Box = when (val type = source.readInt()) {
            TYPE_NULL -> Box(TYPE_NULL, null)
            TYPE_BOOLEAN -> Box(type, source.readInt() != 0)
            TYPE_STRING -> Box(type, source.readString())
            TYPE_INT32, TYPE_UINT32 -> Box(type, source.readInt())
            TYPE_INT64, TYPE_UINT64 -> Box(type, source.readLong())
            TYPE_DOUBLE, TYPE_FLOAT -> Box(type, source.readDouble())
            TYPE_LIST -> Box(type, ArrayList<Variant>().also { l ->
                repeat(source.readInt()) { l.add(Variant(readBox(source))) }
            })
            TYPE_MAP -> Box(type, LinkedHashMap<String, Variant>().also { m ->
                repeat(source.readInt()) { m[source.readString()!!] = Variant(readBox(source)) }
            })
            else -> throw IllegalStateException("bad variant type $type in parcel")
        }

        /** The null variant; as a map it reads as empty. Don't change it. */
        @JvmField
        val NULLPTR: Variant = Variant(Box(TYPE_NULL, null))

        /** An empty value for "no parameters". */
        @JvmField
        val EMPTY: Variant = Variant(Box(TYPE_NULL, null))

        fun empty(): Variant = Variant(Box(TYPE_NULL, null))

        fun newMap(): Map = Map(Box(TYPE_MAP, LinkedHashMap<String, Variant>()))

        fun newList(): List = List(Box(TYPE_LIST, ArrayList<Variant>()))

        fun ofMap(vararg pairs: Pair<String, Any?>): Map = newMap().apply {
            pairs.forEach { set(it.first, it.second) }
        }

        fun ofMap(map: kotlin.collections.Map<String, *>?): Map = newMap().apply {
            map?.forEach { (k, v) -> set(k, v) }
        }

        /** A map with long keys, stored under their decimal strings. */
        fun ofLongMap(vararg pairs: Pair<Long, Any?>): Map = newMap().apply {
            pairs.forEach { set(it.first.toString(), it.second) }
        }

        fun ofPair(key: String, value: Any?): Map = ofMap(key to value)

        fun ofList(vararg values: Any?): List = newList().apply { values.forEach { add(it) } }

        fun ofList(values: Iterable<*>): List = newList().apply { values.forEach { add(it) } }

        fun ofBoolean(value: Boolean): Primitive = Primitive(Box(TYPE_BOOLEAN, value))

        fun ofString(value: String?): Primitive =
            if (value == null) Primitive(Box(TYPE_NULL, null)) else Primitive(Box(TYPE_STRING, value))

        fun ofInt(value: Int): Primitive = Primitive(Box(TYPE_INT32, value))

        fun ofInteger(value: Long): Primitive = Primitive(Box(TYPE_INT64, value))

        fun ofInteger(value: Int): Primitive = Primitive(Box(TYPE_INT64, value.toLong()))

        fun ofLong(value: Long): Primitive = ofInteger(value)

        fun ofDouble(value: Double): Primitive = Primitive(Box(TYPE_DOUBLE, value))

        fun ofFloat(value: Float): Primitive = Primitive(Box(TYPE_DOUBLE, value.toDouble()))

        /**
         * Any value as a variant: a Variant stays itself; null, Boolean, String, numbers, Kotlin
         * maps and collections, arrays and Bundles are converted.
         */
        fun of(value: Any?): Variant = when (value) {
            null -> empty()
            is Variant -> value
            is Boolean -> ofBoolean(value)
            is String -> ofString(value)
            is Int -> ofInt(value)
            is Short -> ofInt(value.toInt())
            is Byte -> ofInt(value.toInt())
            is Long -> ofInteger(value)
            is Double -> ofDouble(value)
            is Float -> ofFloat(value)
            is Char -> ofString(value.toString())
            is CharSequence -> ofString(value.toString())
            is Bundle -> value.toVariant()
            is kotlin.collections.Map<*, *> -> newMap().apply { value.forEach { (k, v) -> set(k.toString(), v) } }
            is Iterable<*> -> ofList(value)
            is Array<*> -> ofList(value.asIterable())
            is IntArray -> ofList(value.asIterable())
            is LongArray -> ofList(value.asIterable())
            is BooleanArray -> ofList(value.asIterable())
            is DoubleArray -> ofList(value.asIterable())
            is FloatArray -> ofList(value.asIterable())
            is Enum<*> -> ofInt(value.ordinal)
            else -> throw IllegalArgumentException("can't make a variant of ${value.javaClass.name}")
        }

        /** Puts [value] into the intent (a Variant is Parcelable). */
        fun putExtra(intent: Intent, key: String, value: Variant): Intent = intent.putExtra(key, value as Parcelable)

        @Suppress("UNCHECKED_CAST")
        internal fun mapOfBox(box: Box): MutableMap<String, Variant> = box.value as MutableMap<String, Variant>

        @Suppress("UNCHECKED_CAST")
        internal fun listOfBox(box: Box): MutableList<Variant> = box.value as MutableList<Variant>

        internal fun copyBox(box: Box): Box = when (box.type) {
            TYPE_MAP -> Box(TYPE_MAP, LinkedHashMap<String, Variant>().also { m ->
                mapOfBox(box).forEach { (k, v) -> m[k] = v.variant.copy() }
            })
            TYPE_LIST -> Box(TYPE_LIST, ArrayList<Variant>().also { l ->
                listOfBox(box).forEach { l.add(it.variant.copy()) }
            })
            else -> Box(box.type, box.value)
        }

    }
}

/**
 * A Bundle as a variant map. Nested Bundles become maps, arrays and lists become lists, Variants
 * stay as they are; other Parcelables are left out.
 */
fun Bundle.toVariant(): Variant.Map {
    val map = Variant.newMap()
    for (key in keySet()) {
        @Suppress("DEPRECATION")
        val value = get(key)
        bundleValueToVariant(value)?.let { map[key] = it }
    }
    return map
}

@JvmName("toVariantOf")
fun toVariant(bundle: Bundle): Variant.Map = bundle.toVariant()

private fun bundleValueToVariant(value: Any?): Variant? = when (value) {
    is Variant -> value
    is Bundle -> value.toVariant()
    is android.os.Parcelable -> null
    is Iterable<*> -> Variant.newList().apply { value.forEach { bundleValueToVariant(it)?.let { v -> add(v) } } }
    is Array<*> -> Variant.newList().apply { value.forEach { bundleValueToVariant(it)?.let { v -> add(v) } } }
    else -> try {
        Variant.of(value)
    } catch (e: IllegalArgumentException) {
        null
    }
}

/** Any supported value (see [Variant.of]) as a variant. */
fun Any?.toVariant(): Variant = Variant.of(this)

/** Puts [value] into the Bundle (a Variant is Parcelable); `getParcelable<Variant>` reads it back. */
fun Bundle.putVariant(key: String, value: Variant): Bundle {
    putParcelable(key, value)
    return this
}
