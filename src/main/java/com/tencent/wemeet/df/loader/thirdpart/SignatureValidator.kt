package com.tencent.wemeet.df.loader.thirdpart

import android.content.Context
import android.content.pm.PackageManager
import java.io.File

/**
 * A feature apk is accepted only when it is signed with the app's own certificates.
 */
object SignatureValidator {

    @JvmStatic
    @Suppress("DEPRECATION")
    fun validateSplit(context: Context, apk: File): Boolean {
        val pm = context.packageManager
        val own = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        val split = pm.getPackageArchiveInfo(apk.absolutePath, PackageManager.GET_SIGNATURES)?.signatures
        if (own.isNullOrEmpty() || split.isNullOrEmpty()) {
            return false
        }
        return own.toSet() == split.toSet()
    }
}
