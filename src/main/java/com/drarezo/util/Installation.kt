/*
 * Gives each app install a stable random UUID. The first call writes the UUID to a file named
 * INSTALLATION in the app's files directory; later calls read that file or reuse the cached value.
 * id is synchronized, so within one process concurrent first calls cannot both create the file.
 */
package com.drarezo.util

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.UUID
import kotlin.jvm.JvmStatic

/**
 * Installation  uuid
 */
object Installation {
    private const val INSTALLATION = "INSTALLATION"
    /**
     * Stays null until the first successful id call; after that the file is not read again in this
     * process.
     */
    private var sID: String? = null

    @Synchronized
    @JvmStatic
    fun id(context: Context): String? {
        if (sID == null) {
            val installation = File(context.filesDir, INSTALLATION)
            try {
                if (!installation.exists()) writeInstallationFile(installation)
                sID = readInstallationFile(installation)
            } catch (e: Exception) {
                // I/O failures are rethrown unchecked, so callers get an exception rather than a
                // null id. sID stays null, so the next call tries again.
                throw RuntimeException(e)
            }

        }
        return sID
    }

    @Throws(IOException::class)
    private fun readInstallationFile(installation: File): String {
        val f = RandomAccessFile(installation, "r")
        // Reads the whole file. The length is cast to Int, which holds the 36-character UUID this
        // class writes.
        val bytes = ByteArray(f.length().toInt())
        f.readFully(bytes)
        f.close()
        return String(bytes)
    }

    @Throws(IOException::class)
    private fun writeInstallationFile(installation: File) {
        val out = FileOutputStream(installation)
        val id = UUID.randomUUID().toString()
        out.write(id.toByteArray())
        out.close()
    }
}
