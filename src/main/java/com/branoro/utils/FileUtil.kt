package com.branoro.utils

import com.branoro.connect.R

/** File helpers of the chat and net-disk lists. */
object FileUtil {
    /** The icon of a file type by its extension: document, sheet, slides, PDF, picture, archive or other. */
    @JvmStatic
    fun getFileIcon(extension: String?): Int = when (extension?.lowercase()) {
        "doc", "docx", "txt", "rtf" -> R.drawable.p_file_icon_doc
        "xls", "xlsx", "csv" -> R.drawable.p_file_icon_xls
        "ppt", "pptx" -> R.drawable.p_file_icon_ppt
        "pdf" -> R.drawable.p_file_icon_pdf
        "jpg", "jpeg", "png", "gif", "bmp", "webp" -> R.drawable.p_file_icon_image
        "zip", "rar", "7z" -> R.drawable.p_file_icon_zip
        else -> R.drawable.p_file_icon_other
    }

    /** The extension of a file name without the dot ("a.tar.gz" gives "gz"), "" when it has none. */
    @JvmStatic
    fun getExtensionName(fileName: String?): String {
        if (fileName == null) return ""
        val dot = fileName.lastIndexOf('.')
        return if (dot >= 0 && dot < fileName.length - 1) fileName.substring(dot + 1) else ""
    }

    /** A byte count for people: "512B", "1.5KB", "2.0MB", "1.2GB". */
    @JvmStatic
    fun formatFileSize(size: Long): String = when {
        size < 1024 -> "${size}B"
        size < 1024 * 1024 -> String.format(java.util.Locale.US, "%.1fKB", size / 1024.0)
        size < 1024L * 1024 * 1024 -> String.format(java.util.Locale.US, "%.1fMB", size / (1024.0 * 1024))
        else -> String.format(java.util.Locale.US, "%.1fGB", size / (1024.0 * 1024 * 1024))
    }
}
