/*
 * Collects the picked uris from a result Intent by trying the extra list, then the clip data
 * items, then the single data uri; a null Intent gives an empty list.
 */
package com.drarezo.matisse

import android.content.Intent
import android.net.Uri

/** Reads the pictures the picker (see IPlugin.getMatisseIntent) returned. */
object Matisse {
    const val EXTRA_RESULT_SELECTION = "extra_result_selection"

    @JvmStatic
    fun obtainResult(data: Intent?): List<Uri> {
        data ?: return emptyList()
        data.getParcelableArrayListExtra<Uri>(EXTRA_RESULT_SELECTION)?.let { return it }
        val clip = data.clipData
        if (clip != null) return (0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri }
        return listOfNotNull(data.data)
    }
}
