/*
 * Formats a byte count with two decimals in powers of 1024, using US digits. For example, 1536
 * gives 1.50K and 1023 gives 1023B.
 */
package upload.sdk.core.util

import java.util.Locale

object FileSizes {
    @JvmStatic
    fun format(size: Long): String = when {
        size >= 1L shl 30 -> String.format(Locale.US, "%.2fG", size / (1L shl 30).toDouble())
        size >= 1L shl 20 -> String.format(Locale.US, "%.2fM", size / (1L shl 20).toDouble())
        size >= 1L shl 10 -> String.format(Locale.US, "%.2fK", size / (1L shl 10).toDouble())
        else -> "${size}B"
    }

    @JvmStatic
    fun formatSize(size: Int): String = format(size.toLong())
}
