/*
 * Checks how Variant values convert, copy and survive a trip through a Parcel or a Bundle, always
 * starting from the map that sample() builds. Each test calls sample() itself, so writes made in
 * one test cannot reach another. Robolectric supplies the Parcel and Bundle used in the round-trip
 * test.
 */
package com.tencent.wemeet.sdk.appcommon

import android.os.Bundle
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Variant conversions and their edge cases. */
@RunWith(RobolectricTestRunner::class)
class VariantTest {

    /**
     * Holds one entry of each kind (Long, Int, Double, Boolean, List, nested Map) so that each
     * typed read has something to hit. It builds a new map on every call, which is why the check
     * after the Parcel trip compares two separately built maps.
     */
    private fun sample() = Variant.ofMap(
        "name" to "Alice",
        "id" to 42L,
        "count" to 3,
        "ratio" to 0.5,
        "on" to true,
        "tags" to listOf("a", "b"),
        "inner" to mapOf("x" to 1)
    )

    @Test
    fun valuesReadBackInTheTypesCallersAskFor() {
        val map = sample()
        assertEquals("Alice", map.getString("name"))
        // "id" was stored as 42L and getInt reads it as 42. "count" was stored as the Int 3,
        // getInteger reads it as 3L and getString reads it as "3", so typed reads convert between
        // integer widths and to text.
        assertEquals(42, map.getInt("id"))
        assertEquals(3L, map.getInteger("count"))
        assertEquals("3", map.getString("count"))
        assertTrue(map.get("on").asBoolean())
        assertEquals(1, map.getMap("inner")!!.getInt("x"))
        assertEquals(listOf("a", "b"), map.getList("tags").map { it.asString() })
        assertEquals(Variant.TYPE_MAP, map.type())
        // integers of different widths are equal by value
        assertEquals(Variant.ofInt(42), map.get("id"))
    }

    @Test
    fun missingKeysAndNullVariants() {
        val map = sample()
        assertFalse(map.has("absent"))
        assertNull(map.getStringOrNull("absent"))
        // a missing key reads as the invalid variant (the alert's colour helpers check for it); typed reads throw
        assertFalse(map.get("absent").isValid())
        // A missing key goes three ways: getStringOrNull returns null, getString throws
        // VariantTypeException, and getMap returns null. Calling asMap on a variant that holds a
        // string also throws.
        assertTrue(runCatching { map.getString("absent") }.exceptionOrNull() is Variant.VariantTypeException)
        assertNull(map.getMap("absent"))
        assertTrue(runCatching { map.get("name").asMap() }.exceptionOrNull() is Variant.VariantTypeException)
        // the null variant reads as an empty map, and writing to that map leaves NULLPTR null
        val extras = Variant.NULLPTR.asMap()
        extras["k"] = 1
        assertTrue(Variant.NULLPTR.isNull())
        // A second asMap on NULLPTR is empty again, so the "k" written above went into a map that
        // NULLPTR does not keep.
        assertTrue(Variant.NULLPTR.asMap().isEmpty())
    }

    @Test
    fun copiesAreDeepAndViewsShareTheValue() {
        val map = sample()
        // The copy is deep. Changing the copy's nested map and list leaves the original's inner
        // "x" at 1 and its tags at size 2.
        val copy = map.copy()
        copy.getMap("inner")!!["x"] = 2
        copy.getList("tags").add("c")
        assertEquals(1, map.getMap("inner")!!.getInt("x"))
        assertEquals(2, map.getList("tags").size)
        // a typed view writes through to the variant it came from
        val asVariant: Variant = map.variant
        asVariant.asMap()["added"] = "yes"
        assertEquals("yes", map.getString("added"))
        // assign replaces the content in place
        val target = Variant.newMap().variant
        target.assign(map)
        assertEquals("Alice", target.asMap().getString("name"))
    }

    @Test
    fun parcelAndBundleRoundTrips() {
        val parcel = Parcel.obtain()
        sample().writeToParcel(parcel, 0)
        // The write left the position at the end of the data, so reading has to start again from
        // 0.
        parcel.setDataPosition(0)
        val read = Variant.CREATOR.createFromParcel(parcel).asMap()
        parcel.recycle()
        // The maps compare by content, and "id" comes back as TYPE_INT64, so the Long width
        // survives the Parcel.
        assertEquals(sample(), read)
        assertEquals(Variant.TYPE_INT64, read.get("id").type())

        val bundle = Bundle().apply {
            putString("s", "v")
            putInt("i", 7)
            putBundle("b", Bundle().apply { putBoolean("flag", true) })
            putVariant("item", sample())
            putIntArray("arr", intArrayOf(1, 2))
        }
        // toVariant turns a nested Bundle into a map, an entry stored with putVariant into its
        // map, and an int array into a list of variants.
        val fromBundle = bundle.toVariant()
        assertEquals("v", fromBundle.getString("s"))
        assertEquals(7, fromBundle.getInt("i"))
        assertTrue(fromBundle.getMap("b")!!.getBoolean("flag"))
        assertEquals("Alice", fromBundle.getMap("item")!!.getString("name"))
        assertEquals(2, fromBundle.getList("arr")[1].asInt())
    }
}
