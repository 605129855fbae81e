/*
 * Puts string key/value pairs into a Variant map, runs UiKitParser.fromVariantMap for ToastUiData
 * and checks the fields it fills: colour with opacity, sizes, radius, font weight and image paths.
 * It also checks that absent keys keep their defaults.
 */
package com.tencent.wemeet.uikit.annotation

import android.graphics.Typeface
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.uikit.loader.toast.ToastUiData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UiKitParserTest {

    /**
     * Each value goes in as a string, so every field is converted from text by the parser.
     */
    private fun parse(vararg entries: Pair<String, String>): ToastUiData {
        val map = Variant.newMap()
        entries.forEach { (k, v) -> map[k] = v }
        return UiKitParser.fromVariantMap(map, ToastUiData::class.java)
    }

    @Test
    fun fillsColoursSizesStylesAndPathsByTheirKeys() {
        val data = parse(
            "bg-color" to "#336699",
            "bg-color-opacity" to "0.5",
            "text-color" to "#FFFFFF",
            "font-size" to "14",
            "font-weight" to "Regular",
            "radius" to "8.5",
            "loading-image-toast-vertical" to "/themes/dark/loading.png"
        )

        // 0.5 x 255 = 127.5, truncated to 0x7f in front of the colour
        assertEquals(0x7f336699, data.bgColor)
        assertEquals(0xFFFFFFFF.toInt(), data.textColor)
        assertEquals(14f, data.textSize)
        assertEquals(8.5f, data.bgRadius)
        // "Regular" gives Typeface.NORMAL; the next test shows that "Medium" gives BOLD.
        assertEquals(Typeface.NORMAL, data.textStyle)
        assertEquals("/themes/dark/loading.png", data.verticalLoadingImage)
    }

    @Test
    fun missingKeysKeepTheDefaultsAndAnyOtherWeightIsBold() {
        val data = parse("font-weight" to "Medium")

        // With no bg-color key the colour stays 0, which is fully transparent.
        assertEquals(0, data.bgColor)
        assertEquals(0f, data.textSize)
        // An unset path stays an empty string, not null.
        assertEquals("", data.horizontalLoadingImage)
        assertEquals(Typeface.BOLD, data.textStyle)
    }

    @Test
    fun smallAndFullOpacitiesKeepTwoHexDigits() {
        // 0.02 x 255 = 5.1 -> "05"; 1 -> "ff"
        assertEquals(0x05000000, parse("bg-color" to "#000000", "bg-color-opacity" to "0.02").bgColor)
        assertEquals(0xFF123456.toInt(), parse("bg-color" to "#123456", "bg-color-opacity" to "1").bgColor)
    }
}
