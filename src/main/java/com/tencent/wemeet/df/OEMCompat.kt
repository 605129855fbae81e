/*
 * Groups device and platform checks: API-level tests against Android O, a check of whether a file
 * is an ELF file that parses, and mapping a source file to a ".dex" path in an output directory.
 * It also holds a reflective probe of ArkApplicationInfo.isRunningInArk, a manufacturer match and
 * a build-fingerprint comparison. The methods do not call each other, and only the ARK probe keeps
 * state between calls.
 */
package com.tencent.wemeet.df

import android.os.Build
import com.tencent.wemeet.df.util.ShareElfFile
import com.tencent.wemeet.sdk.util.FileUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException

object OEMCompat {
    private const val TAG = "Split.OEMCompat";
    /**
     * Null means not yet probed; after the first call to isArkHotRuning it holds the answer for
     * the rest of the process.
     */
    private var isARKHotRunning: Boolean? = null


    /**
     * if it is before Android O.
     *
     * @return true if it is before O, or false if it if after.
     */
    fun beforeAndroidO(): Boolean {
        // O is API level 26, so this is true for levels 25 and below.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }


    /**
     * Returns true when the file is ELF and parses as ShareElfFile, or when its magic cannot be
     * read; any other file type, or an ELF file that fails to parse, gives false.
     */
    fun checkOatFile(oatFile: File): Boolean {
        val status: Int
        try {
            status = ShareElfFile.getFileTypeByMagic(oatFile);
        } catch (e: IOException) {
            // An unreadable header is not treated as a bad file.
            return true;
        }

        // 1: ELF file
        if (status == 1) {
            var elfFile: ShareElfFile? = null;
            try {
                elfFile = ShareElfFile(oatFile);
            } catch (t: Throwable) {
                t.printStackTrace();
                LoggerHolder.log(
                    3, LogTag.DEFAULT.name,
                    "final parallel dex optimizer file is not elf format, return false " + oatFile.getName(),
                    null, "unknown_file", "unknown_method", 0
                );
                return false;
            } finally {
                // Runs on both the success and failure paths, so a parsed file is closed before
                // returning; after a failed parse elfFile is still null.
                FileUtil.closeQuietly(elfFile);
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces the last extension with ".dex": "base.apk" becomes "base.dex", "a.b.zip" becomes
     * "a.b.dex", "lib" becomes "lib.dex", and "x.dex" is kept. The result is placed in
     * optimizedDirectory.
     */
    fun getOatFilePath(sourceApk: File, optimizedDirectory: File): File {
        var optimizedFileName: String = sourceApk.getName();
        if (!optimizedFileName.endsWith(".dex")) {
            val lastDot = optimizedFileName.lastIndexOf(".");
            if (lastDot < 0) {
                optimizedFileName += ".dex";
            } else {
                val sb = StringBuilder(optimizedFileName.substring(0, lastDot));
                sb.append(".dex");
                optimizedFileName = sb.toString();
            }
        }
        return File(optimizedDirectory, optimizedFileName);
    }

    /**
     * if it is after Android O.
     * @return true for it is after o, or false if it is before.
     */
    fun isAfterAndroidO(): Boolean {
        // N_MR1 is API level 25, so this is true from O upward and is always the opposite of
        // beforeAndroidO.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1);
    }

    /**
     * to judge if the app is running in ark
     */
    fun isArkHotRuning(): Boolean {
        if (isARKHotRunning != null) {
            return isARKHotRunning!!;
        }

        var result = false;

        // Storing false before probing means any caught failure below leaves false cached, so
        // later calls skip the reflection.
        isARKHotRunning = false;
        try {
            val systemClassLoader = ClassLoader.getSystemClassLoader();
            // The class is looked up through the parent of the system class loader, not the app's
            // own loader.
            val arkVMClassLoader = systemClassLoader.parent;
            val clz = arkVMClassLoader.loadClass("com.huawei.ark.app.ArkApplicationInfo");
            val isRuningInArkMethod = clz.getDeclaredMethod("isRunningInArk");
            isRuningInArkMethod.setAccessible(true);
            // Passing null as the receiver calls the method as a static one.
            result = isRuningInArkMethod.invoke(null) as Boolean;
            isARKHotRunning = result;
        } catch (e: ClassNotFoundException) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "class not found exception " + e.message,
                null, "unknown_file", "unknown_method", 0
            );
        } catch (e: NoSuchMethodException) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "NoSuchMethodException " + e.message,
                null, "unknown_file", "unknown_method", 0
            );
        } catch (e: SecurityException) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "SecurityException " + e.message,
                null, "unknown_file", "unknown_method", 0
            );
        } catch (e: IllegalAccessException) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "IllegalAccessException " + e.message,
                null, "unknown_file", "unknown_method", 0
            );
        } catch (e: InvocationTargetException) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "InvocationTargetException " + e.message,
                null, "unknown_file", "unknown_method", 0
            );
        } catch (e: IllegalArgumentException) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "IllegalArgumentException " + e.message,
                null, "unknown_file", "unknown_method", 0
            );
        }
        // False unless the reflective call above succeeded.
        return isARKHotRunning!!;
    }

    fun isSpecialManufacturer(): Boolean {
        val manufacturer = Build.MANUFACTURER;
        // Case-insensitive match, so "VIVO" or "Oppo" also count.
        return (manufacturer.equals("vivo", true)
                || manufacturer.equals("oppo", true)
                || manufacturer.equals("EEBBK", true));
    }

    /**
     * to judge if system is OTA,
     * @param lastFingerPrint   last running fingerprint
     * @return true,current system has OTA or reinstall operation
     */
    fun isSystemOTA(lastFingerPrint: String?): Boolean {
        var result = false;
        val curFingerPrint = Build.FINGERPRINT;
        // A null or empty fingerprint on either side returns false, so a missing previous record
        // never counts as an update.
        if (lastFingerPrint == null
            || lastFingerPrint == ""
            || curFingerPrint == null
            || curFingerPrint == ""
        ) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "fingerprint empty:" + lastFingerPrint + ",current:" + curFingerPrint,
                null, "unknown_file", "unknown_method", 0
            );
        } else if (lastFingerPrint != curFingerPrint) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "system OTA,fingerprint not equal:" + lastFingerPrint
                        + "," + curFingerPrint,
                null, "unknown_file", "unknown_method", 0
            );
            result = true;
        } else {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "same fingerprint:" + curFingerPrint,
                null, "unknown_file", "unknown_method", 0
            );
        }
        return result;
    }
}
