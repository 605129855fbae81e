/*
 * Predicts the path of the optimized (odex) file for a dex or apk. On Android O and later the path
 * is <parent>/oat/<isa>/<name>.odex, with the instruction set fetched once by reflection and
 * cached in a shared field. Earlier versions use a .dex-named file in the given optimized
 * directory.
 */
package com.tencent.wemeet.df.oat

import com.tencent.wemeet.df.OEMCompat
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File

object OatFileUtil {
    @JvmField
    var currentInstructionSet: String = ""

    // Resolved once through the hidden VMRuntime API and cached afterwards
    fun getCurrentInstructionSet(): String {
        // An empty value means the instruction set is not yet resolved; a value assigned to the
        // public field elsewhere is returned as is.
        if (currentInstructionSet.isNotEmpty()) {
            return currentInstructionSet
        }
        val clazz = Class.forName("dalvik.system.VMRuntime")
        val getCurrentInstructionSet = clazz.getDeclaredMethod("getCurrentInstructionSet")
        currentInstructionSet = getCurrentInstructionSet.invoke(null) as String

        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "getCurrentInstructionSet: $currentInstructionSet",
            null,
            "unknown_file",
            "unknown_method",
            0
        )

        return currentInstructionSet
    }

    fun optimizedPathFor(path: File, optimizedDirectory: File?): String {
        if (OEMCompat.isAfterAndroidO()) {
            val currentInstructionSet = getCurrentInstructionSet()
            val parentFile = path.parentFile
            val fileName = path.name
            val extensionIndex = fileName.lastIndexOf('.')
            // Drops only the last extension, e.g. base.apk gives base; a name with no dot or only
            // a leading dot keeps the whole name.
            val newName = if (extensionIndex <= 0) fileName else fileName.substring(0, extensionIndex)

            return oat(
                pathString = parentFile?.absolutePath,
                currentInstructionSet = currentInstructionSet,
                newName = newName
            )
        } else {
            var optimizedFileName = path.name
            // Otherwise the last extension becomes .dex, e.g. classes.jar gives classes.dex and
            // lib gives lib.dex.
            if (!optimizedFileName.endsWith(".odex")) {
                val lastDotIndex = optimizedFileName.lastIndexOf(".")
                if (lastDotIndex < 0) {
                    optimizedFileName += ".dex"
                } else {
                    optimizedFileName = optimizedFileName.substring(0, lastDotIndex) + ".dex"
                }
            }

            return File(optimizedDirectory, optimizedFileName).absolutePath
        }
    }

    private fun oat(pathString: String?, currentInstructionSet: String, newName: String): String {
        // A null parent appears in the path as the text null.
        return "$pathString/oat/$currentInstructionSet/$newName.odex"
    }
}
