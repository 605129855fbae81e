package com.tencent.wemeet.sdk.meeting.inmeeting.view.countrylist

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

/**
 * Spells a name in pinyin (lower case, no tones), so Chinese and Latin names sort together and
 * index by their first letter. Characters without a reading are kept as they are.
 */
object CharacterParserUtil {

    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
    }

    fun getSelling(text: String): String {
        val builder = StringBuilder()
        for (ch in text) {
            val readings = try {
                PinyinHelper.toHanyuPinyinStringArray(ch, format)
            } catch (e: Exception) {
                null
            }
            builder.append(readings?.firstOrNull() ?: ch.toString())
        }
        return builder.toString()
    }
}
