/*
 * Maps a URL's file extension to a MIME type through the platform MimeTypeMap, returning null when
 * unknown.
 */
package app.chat.util

import android.webkit.MimeTypeMap

object MimeTypes {

    @JvmStatic
    fun getMimeType(url: String): String? {
        val ext = MimeTypeMap.getFileExtensionFromUrl(url)
        return MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(ext)
    }
}
