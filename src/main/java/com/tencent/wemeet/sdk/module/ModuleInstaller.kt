/*
 * Serves as the base for installing a module: subclasses implement install and currentState, and
 * can call copyModuleAsset to place manifest.json and module.res into a directory such as the one
 * from assetDir. Each asset is written to a temporary file in the target directory and then
 * renamed to its final name. On failure, both the temporary and final files are deleted. The
 * installed version is kept in the default SharedPreferences, so moduleVersionChanged and
 * updateModuleVersion, called after a successful install, can gate reinstalling on a version
 * change.
 */
package com.tencent.wemeet.sdk.module

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.FileUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

abstract class ModuleInstaller(val metaData: ModuleMetaData) {

    private val assetsList = ArrayList<String>(2)
    /**
     * For example, a module named foo stores its version under foo_module_version.
     */
    private val keyVersionName = metaData.name + "_module_version"
    private val sharedPreferences: SharedPreferences

    init {
        assetsList.add("manifest.json")
        assetsList.add("module.res")
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppGlobals.application)
    }


    @Throws(ModuleInstallException::class, IOException::class)
    abstract fun install()

    /**
     * Returns true when each asset was already present (and not forced), absent from the source,
     * or copied. A failed copy sets the result to false, but the loop still goes on to the next
     * asset. The converter maps an asset name to its source stream, and a null return skips that
     * asset without failing.
     */
    @Throws(IOException::class)
    fun copyModuleAsset(dstPath: String, forceCopy: Boolean,
                        converter: (String) -> InputStream?
    ): Boolean {
        var result = true
        val dstFile = File(dstPath)
        if (!dstFile.exists()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "mkdirs ${dstFile.path}", null, "unknown_file", "unknown_method", 0)
            dstFile.mkdirs()
        }
        for (item in assetsList) {
            val file = File(dstFile, item)
            // Without forceCopy, an existing file is kept as is, even if an older version wrote
            // it.
            if (!forceCopy && file.exists()) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "install module[${metaData.name}] asset already exist ==> $item", null, "unknown_file", "unknown_method", 0)
            } else {
                val inputStream = converter(item)
                if (inputStream == null) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "install source input not found, skip item ==> $item", null, "unknown_file", "unknown_method", 0)
                } else {
                    // 先解压到临时文件中，解压成功之后再进行替换，避免出现解压失败导致残留不完整文件
                    val tmpFile = File.createTempFile("tmp-$item", "", dstFile)
                    try {
                        try {
                            LoggerHolder.log(7, LogTag.DEFAULT.name, "install , copy module asset: $item => ${file.canonicalPath}", null, "unknown_file", "unknown_method", 0)
                            // Either a false return from copyQuietly or a failed rename throws,
                            // and the outer catch turns that into a false result.
                            FileUtil.copyQuietly(inputStream, BufferedOutputStream(FileOutputStream(tmpFile))).also {
                                if (!it || !tmpFile.renameTo(file)) {
                                    val message = "install Module[${metaData.name}] assets >> rename failed from ${tmpFile.absolutePath} to ${file.absolutePath}"
                                    LoggerHolder.log(4, LogTag.DEFAULT.name, message, null, "unknown_file", "unknown_method", 0)
                                    throw ModuleInstallException(14, message)
                                }
                            }
                        } catch (e: IOException) {
                            LoggerHolder.log(4, LogTag.DEFAULT.name, "install Module[${metaData.name}] assets >> failed to extract asset $item", e, "unknown_file", "unknown_method", 0)
                            throw ModuleInstallException(14, "extract assets failed, exception: ${e.message}", e)
                        }
                    } catch (e: Throwable) {
                        // Removes the partial temporary file and also the destination, so a failed
                        // asset leaves no file at that name rather than an older copy.
                        FileUtil.deleteSafely(tmpFile)
                        FileUtil.deleteSafely(file)
                        if (file.exists()) {
                            LoggerHolder.log(4, LogTag.DEFAULT.name, "install Failed to delete asset file: $file", null, "unknown_file", "unknown_method", 0)
                        }
                        result = false
                    }
                }
            }
        }
        if (assetsList.isEmpty()) {
            result = false
            LoggerHolder.log(4, LogTag.DEFAULT.name, "install Failed to delete asset file: assetsList is empty!", null, "unknown_file", "unknown_method", 0)
        }
        return result
    }

    fun assetDir(context: Context, ext: Boolean = false): File {
        return AppDirManager.getAssetDir(context, metaData.assetName, if (ext) {
            AppDirManager.DIR_MODULES_EXT
        } else {
            AppDirManager.DIR_MODULES
        })
    }

    // 根据不同状态，返回当前状态

    @FeatureState
    abstract fun currentState(): Int

    /**
     * Also returns true on first run, when nothing is stored and the null default differs from a
     * non-null metaData.version.
     */
    fun moduleVersionChanged(): Boolean {
        val oldVersion = sharedPreferences.getString(keyVersionName, null)
        val versionCode = metaData.version
        return oldVersion != versionCode
    }

    fun updateModuleVersion() {
        val versionCode = metaData.version
        // commit writes synchronously and reports success. A failure is only logged, so the next
        // moduleVersionChanged call still sees the old value.
        val result = sharedPreferences.edit().putString(keyVersionName, versionCode).commit()
        if (!result) {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "update module version code to $versionCode failed.", null, "unknown_file", "unknown_method", 0)
        }
    }
}
