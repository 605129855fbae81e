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
}
