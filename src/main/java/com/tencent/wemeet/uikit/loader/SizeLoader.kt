/*
 * Converts dp and sp values to whole pixels, memoizing each result by its input value in one map
 * per unit. Each load compares the live display metric with the scale it last saw; on a change it
 * stores the new scale and empties both maps before computing.
 */
package com.tencent.wemeet.uikit.loader

import android.util.ArrayMap

import com.tencent.wemeet.uikit.loader.protocol.ISizeLoader
import com.tencent.wemeet.uikit.theme.UiKitManager

object SizeLoader : ISizeLoader {

    @JvmField
    val dpCache = ArrayMap<Float, Int>()

    @JvmField
    val spCache = ArrayMap<Float, Int>()

    var dpScale = UiKitManager.application.resources.displayMetrics.density
    var spScale = UiKitManager.application.resources.displayMetrics.scaledDensity

    override fun clearCache() {
        dpCache.clear()
        spCache.clear()
    }

    override fun loadDp(dpValue: Float): Int {
        val density = UiKitManager.application.resources.displayMetrics.density
        var result: Int?
        if (density != dpScale) {
            // Density changed, so every cached value is stale
            dpScale = density
            clearCache()
            result = null
        } else {
            result = dpCache[dpValue]
        }
        if (result == null) {
            // Adding 0.5 before truncating rounds to the nearest pixel: density 2.75 and 10dp give
            // 27.5 + 0.5 = 28.0, so 28.
            result = (density * dpValue + 0.5f).toInt()
            dpCache[dpValue] = result
        }
        return result
    }

    override fun loadSp(spValue: Float): Int {
        val scaledDensity = UiKitManager.application.resources.displayMetrics.scaledDensity
        var result: Int?
        if (scaledDensity != spScale) {
            // Scaled density changed, so every cached value is stale
            spScale = scaledDensity
            // This also empties dpCache, whose entries are simply recomputed on their next lookup.
            clearCache()
            result = null
        } else {
            result = spCache[spValue]
        }
        if (result == null) {
            result = (scaledDensity * spValue + 0.5f).toInt()
            spCache[spValue] = result
        }
        return result
    }
}
