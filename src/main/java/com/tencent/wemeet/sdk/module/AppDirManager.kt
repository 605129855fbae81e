/*
 * Maps integer directory kinds to paths under a base directory that is read once from
 * FileConstants.getStartupBaseDir and cached in baseDir. The public methods all go through
 * getAppDirStr and return a File, a path string with a trailing separator, or a per-module
 * subdirectory of one kind's directory.
 */
package com.tencent.wemeet.sdk.module

import android.content.Context
import androidx.annotation.IntDef
import com.tencent.wemeet.sdk.util.constant.FileConstants
import java.io.File

object AppDirManager {
    const val DIR_DATA = 0
    const val DIR_STORAGE = 1
    const val DIR_TEMP = 2
    const val DIR_STRING_RES = 3
    const val DIR_COLOR_RES = 4
    const val DIR_RAW = 5
    const val DIR_RESOURCE = 6
    const val DIR_ROUTER = 7
    const val DIR_MODULES = 8
    const val DIR_MODULES_EXT = 9
    const val DIR_DYNAMIC_FEATURE = 10
    const val DIR_DYNAMIC_FEATURE_EXT = 11
    const val DIR_MODULES_EXT_STR = "modules_ext"

    @IntDef(
            DIR_DATA,
            DIR_STORAGE,
            DIR_TEMP,
            DIR_STRING_RES,
            DIR_COLOR_RES,
            DIR_RAW,
            DIR_RESOURCE,
            DIR_ROUTER,
            DIR_MODULES,
            DIR_MODULES_EXT,
            DIR_DYNAMIC_FEATURE,
            DIR_DYNAMIC_FEATURE_EXT)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class AppDirType

    /**
     * Stays empty until the first getAppDirStr call fills it. Later calls reuse the cached value
     * even when they pass a different Context.
     */
    private var baseDir: String = ""


    private fun getAppDirStr(ctx: Context, @AppDirType type: Int): String {
        if (baseDir == "") {
            baseDir = FileConstants.getStartupBaseDir(ctx).absolutePath
        }
        // DIR_DATA, DIR_STORAGE, DIR_TEMP and DIR_RESOURCE fall to the else branch and return the
        // base itself. For example, a base of /a/b gives /a/b for DIR_TEMP but /a/b/strings for
        // DIR_STRING_RES.
        return when (type) {
            DIR_STRING_RES -> getFixedPath(baseDir) + "strings"
            DIR_COLOR_RES -> getFixedPath(baseDir) + "colors"
            DIR_RAW -> getFixedPath(baseDir) + "raw"
            DIR_ROUTER -> getFixedPath(baseDir) + "router"
            DIR_MODULES -> getFixedPath(baseDir) + "modules"
            DIR_MODULES_EXT -> getFixedPath(baseDir) + DIR_MODULES_EXT_STR
            DIR_DYNAMIC_FEATURE -> getFixedPath(baseDir) + "features"
            DIR_DYNAMIC_FEATURE_EXT -> getFixedPath(baseDir) + "features_ext"
            else -> baseDir// 默认还是返回根目录
        }
    }

    /**
     * Adds a separator only when one is not already at the end, so "/a/b" and "/a/b/" both become
     * "/a/b/".
     */
    private fun getFixedPath(path: String): String {
        return if (path.last() == File.separatorChar) {
            path
        } else {
            path + File.separatorChar
        }
    }

    fun getAppDir(ctx: Context, @AppDirType type: Int): File {
        return File(getAppDirStr(ctx, type))
    }

    /**
     * Appends a separator to the directory string, e.g. DIR_MODULES gives <base>/modules/.
     */
    fun getAppDirPath(ctx: Context, @AppDirType type: Int): String {
        return getAppDirStr(ctx, type) + File.separatorChar
    }

    /**
     * Resolves <directory of type>/<moduleName>. ModuleInstaller.assetDir calls it with
     * DIR_MODULES or DIR_MODULES_EXT.
     */
    fun getAssetDir(context: Context, moduleName: String, @AppDirType type: Int): File {
        return File(getAppDir(context, type), moduleName)
    }
}
