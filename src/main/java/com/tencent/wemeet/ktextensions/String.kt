/*
 * Helpers for display strings: capitalizing the first letter, truncating with an ellipsis, falling
 * back when empty, masking the middle characters, and parsing a color that falls back to white
 * instead of throwing.
 */
package com.tencent.wemeet.ktextensions

import android.graphics.Color
import java.util.Locale

/**
 * 将字符串首字母大写（开头是标点符号等非小写字母时不转换）
 */
fun String.capitalize(): String {
    return if (isNotEmpty()) {
        buildString {
            val firstChar = this@capitalize[0]
            // Only a lowercase first character changes, so digits, punctuation and capitals stay
            // as they are; for example, "abc" becomes "Abc".
            val firstString = if (firstChar.isLowerCase()) {
                firstChar.titlecase(Locale.getDefault())
            } else {
                "$firstChar"
            }
            append(firstString)
            append(this@capitalize.substring(1))
        }
    } else this
}

/**
 * 长度超过[maxLength]时，在末尾截断并追加"..."
 */
fun String.ellipsize(maxLength: Int): String {
    // The result, dots included, is exactly maxLength long; for example, "abcdefgh" with maxLength
    // 6 becomes "abc...".
    return when {
        length <= maxLength -> this
        length < 3 -> this
        else -> substring(0, maxLength - 3) + "..."
    }
}

/**
 * 如果是空字符串，返回[defValue]
 */
fun String.ifEmpty(defValue: String): String {
    if (this.isEmpty()) {
        return defValue
    } else {
        return this
    }
}

/**
 * 保留前4个字符和最后1个字符，其余的位置用星号打马塞克，可用于身份证、邮箱脱敏
 */
fun String.sensitiveMasked(): String {
    if (this.length <= 5) {
        return this
    }
    val temp1 = this.substring(0, 4)
    // Everything except the first four characters and the last one becomes '*'; for example,
    // "abcdefgh" (length 8) becomes "abcd***h".
    val middleCount = this.length - 5
    val temp2 = Array<Char>(middleCount) { _ -> '*' }
    val temp3 = this.substring(this.length - 1)
    return temp1 + temp2.joinToString("") + temp3
}

/**
 * [String] 转换为颜色[Int]，异常时返回 **白色**
 */
fun String.toColorOrDefault(): Int {
    return try {
        Color.parseColor(this)
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        Color.WHITE
    }
}
