/*
 * Installs a feature split apk into the running process. Native libraries are copied out of the
 * apk's lib/<abi>/ entries into a per-ABI folder, and the signature can be checked. The dex code
 * is handed to SplitCompatDexLoader together with this object's class loader, and the apk path is
 * added to an AssetManager through a reflectively found addAssetPath. The methods keep no shared
 * state; each one works only on the apk it is given.
 */
package com.tencent.wemeet.df.loader

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources

import com.tencent.wemeet.df.loader.thirdpart.HiddenApiReflection
import com.tencent.wemeet.df.loader.thirdpart.SignatureValidator
import com.tencent.wemeet.df.loader.thirdpart.SplitCompatDexLoader
import com.tencent.wemeet.sdk.util.FileUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.zip.ZipFile

object FeatureLoader {
    /**
     * Extracts application libs.
     */
    @Throws(IOException::class)
    fun extractLibs(
        apk: File,
        abi: String,
        dstDir: File,
        force: Boolean
    ): List<File> {
        // The result holds only files written by this call. With force false, libraries already on
        // disk are skipped and left out of the result, so an empty list can mean there was nothing
        // to extract or that everything was already present.
        val src = ZipFile(apk)
        // Example: for abi "arm64-v8a", the entry "lib/arm64-v8a/libfoo.so" is written to
        // dstDir/arm64-v8a/libfoo.so, while "lib/armeabi-v7a/libfoo.so" and
        // "lib/arm64-v8a/readme.txt" are skipped.
        val entryNamePrefix = "lib/$abi/"
        val srcEntries = src.entries()
        val res = mutableListOf<File>()
        val dstDirPerAbi =File(dstDir, abi)
        val tmpDir = File(dstDir, "tmp")
        // An empty zip is only logged. The loop below then does nothing, and an empty list is
        // returned.
        if (!srcEntries.hasMoreElements()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "install library zip file empty! ${apk.absoluteFile}, abi = $abi , force = $force", null, "unknown_file", "unknown_method", 0)
        }
        try {
        while (srcEntries.hasMoreElements()) {
            val entry = srcEntries.nextElement()
            val name = entry.name
            // 不应该忽略大小写
            if (name[0] != 'l') {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "install library $name do not start with 'l' ", null, "unknown_file", "unknown_method", 0)
                continue
            }
            if (!name.startsWith(entryNamePrefix) || !name.endsWith(".so")) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "install library $name do not start with $entryNamePrefix or .so", null, "unknown_file", "unknown_method", 0)
                continue
            }
            // Only the last path segment is kept, so entries in nested folders under the prefix
            // land flat in dstDirPerAbi, and two entries with the same file name map to one
            // target.
            val libName = name.substring(name.lastIndexOf('/') + 1)
            val dstLibFile = File(dstDirPerAbi, libName)
            if (!force && dstLibFile.exists()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "install library already exist, $libName", null, "unknown_file", "unknown_method", 0)
                continue
            }
            if (!dstDirPerAbi.exists()) {
                dstDirPerAbi.mkdirs()
            }
            if (!tmpDir.exists()) {
                tmpDir.mkdir()
            }
            // Each library is copied into its own uniquely named temp file in tmpDir first, so the
            // real file name appears only through the rename after a complete copy.
            var tmpFile = File.createTempFile("tmp-$libName", "",tmpDir)
            var extractionSuccess = false
            var attempts = 0
            // Up to three attempts are made. A failed copy, a failed rename or an IOException
            // moves on to the next attempt with the same temp file, and the first success ends the
            // loop.
            while (attempts < 3 && !extractionSuccess) {
                val numAttempts = ++attempts
                try {
                    val fos = FileOutputStream(tmpFile)
                    val inputStream = src.getInputStream(entry)

                    if (FileUtil.copyQuietly(inputStream,fos) && tmpFile.renameTo(dstLibFile)) {
                        // tmp file 原子重命名，保证覆盖安装lib
                        extractionSuccess = true
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "install so success $dstLibFile'", null, "unknown_file", "unknown_method", 0)
                    } else {
                        LoggerHolder.log(4, LogTag.DEFAULT.name, "install Failed to rename '" + tmpFile.absolutePath + "' to '" + dstLibFile.absolutePath + "'", null, "unknown_file", "unknown_method", 0)
                    }
                } catch (e: IOException) {
                    LoggerHolder.log(4, LogTag.DEFAULT.name, "install Failed to extract so :$libName, attempts times : $numAttempts", e, "unknown_file", "unknown_method", 0)
                }

                    LoggerHolder.log(6, LogTag.DEFAULT.name, "install Extract " + (if (extractionSuccess) "succeeded" else "failed")
                                        + ' ' + "\'" + dstLibFile.absolutePath + "\'" + ": length " + dstLibFile.length(), null, "unknown_file", "unknown_method", 0)


                // After a failed attempt, any file under the real name is deleted so that no
                // partial library stays there; with force true this also removes a copy that was
                // installed before.
                if (!extractionSuccess) {
                    FileUtil.deleteSafely(dstLibFile)
                    if (dstLibFile.exists()) {
                        LoggerHolder.log(4, LogTag.DEFAULT.name,
                                    "install Failed to delete extracted lib that has been corrupted\'" + dstLibFile.absolutePath + "\'", null, "unknown_file", "unknown_method", 0)
                    }
                } else {
                    res.add(dstLibFile)
                }
            }
            // The temp file is removed whether or not extraction worked. After three failed
            // attempts the whole call throws IOException, and libraries extracted earlier in this
            // call stay on disk but are not returned.
            FileUtil.deleteSafely(tmpFile)
            if (!extractionSuccess) {
                throw IOException(
                        "install Could not create lib file " + dstLibFile.absolutePath + ")"
                )
            }
        }
        } finally {
            // tmpDir and the zip are cleaned up whether or not an entry threw.
            FileUtil.deleteSafely(tmpDir)
            FileUtil.closeQuietly(src)
        }
        return res
    }

    /**
     * Any exception from the validator is logged and counted as an invalid apk, so callers only
     * ever get true or false.
     */
    fun isValidApk(context: Context, apk: File): Boolean {
        try {
            return SignatureValidator.validateSplit(context, apk)
        } catch (e: Exception) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "validate split apk error: ${e.message}", null, "unknown_file", "unknown_method", 0)
        }
        return false
    }

    @Throws(Throwable::class)
    fun loadDexs(apk: File, optDir: File) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "DEX2OAT MODULE loadDex apk = $apk", null, "unknown_file", "unknown_method", 0)

        // The apk's dex is attached through the class loader that loaded FeatureLoader, with
        // optDir passed along unchanged; any failure goes on to the caller as a Throwable.
        SplitCompatDexLoader.load(FeatureLoader::class.java.classLoader, optDir, listOf(apk))



        LoggerHolder.log(6, LogTag.DEFAULT.name, "DEX2OAT MODULE loadDex apk suc = $apk", null, "unknown_file", "unknown_method", 0)

    }


    /**
     * Adds the apk as an extra asset path on the AssetManager behind the given Resources, so that
     * resources from the split can be found through it; reflection failures go on to the caller as
     * the declared exceptions.
     */
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun loadResources(resource: Resources, apk: File) {
        val addAssetPath = HiddenApiReflection.findMethod(
            AssetManager::class.java,
            "addAssetPath",
            String::class.java
        )
        addAssetPath.invoke(resource.assets, apk.absolutePath)

    }

    /**
     * Does the same work as the Resources overload but takes the AssetManager directly. This is
     * the overload SplitCompatResourcesLoader calls.
     */
    fun loadResources(assets: AssetManager, apk: File) {
        val addAssetPath = HiddenApiReflection.findMethod(
            AssetManager::class.java,
            "addAssetPath",
            String::class.java
        )
        addAssetPath.invoke(assets, apk.absolutePath)

    }
}
