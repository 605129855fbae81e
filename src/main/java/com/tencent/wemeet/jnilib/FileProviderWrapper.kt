/*
 * Forwards file-to-Uri requests to a settable IFileProvider, returning null while no instance has
 * been assigned.
 */
package com.tencent.wemeet.jnilib

import android.content.Context
import android.net.Uri

import java.io.File

object FileProviderWrapper : IFileProvider {
    override fun getUriFromFile(context: Context, file: File): Uri? {
        return instance?.getUriFromFile(context, file)
    }

    var instance: IFileProvider? = null
}
