/*
 * Turns a font-scale grade stored in the default McPreferences (default 0) into a scale factor by
 * looking it up in fontScaleMap, which callers may replace with any non-empty map.
 */
package app.activity

import com.drarezo.util.McPreferences

/**
 * Font scale settings by grade
 *
 */
internal object FontScaleUtil {
    @JvmStatic
    val fontScale: Float
        get() = fontScaleMap.get(McPreferences.getDefault().getInt(fontScaleGradeKey, 0),)!!

    const val fontScaleGradeKey = "PREF_FONT_SCALE_GRADE"
    @JvmStatic
    var fontScaleGrade: Int
        get() = McPreferences.getDefault().getInt(fontScaleGradeKey, 0)
        set(fontScaleGrade) {
            McPreferences.getDefault().putInt(fontScaleGradeKey, fontScaleGrade)
        }

    @JvmStatic
    fun getFontScaleForGrade(fontScaleGrade: Int): Float {
        return fontScaleMap.get(fontScaleGrade)!!
    }

    @JvmStatic
    var fontScaleMap: MutableMap<Int, Float > = mutableMapOf(
            0 to 1.0f, 1 to 1.3f, 2 to 1.4f, 3 to 1.5f)
        set(value) {
            // An empty map is ignored, so the previous table stays.
            if (value.isEmpty()) return
            field = value
        }
}
