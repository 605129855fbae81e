/*
 * Context helpers that unwrap ContextWrapper chains, check permissions, read the app version, and
 * start activities and services. A privacy-agreement flag lives in the default shared preferences
 * under KEY_PRIVACY_AGREEMENT: grantPrivacyAgreement writes true, and isPrivacyAgreementGranted
 * returns false until then.
 */
package com.tencent.wemeet.ktextensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat
import androidx.preference.PreferenceManager

const val KEY_PRIVACY_AGREEMENT = "KEY_PRIVACY_AGREEMENT"

/**
 * Follows baseContext links until an Activity is found; returns null at a non-wrapper context or
 * at a wrapper that is its own base, which would otherwise loop forever.
 */
fun Context.asActivity(): Activity? {
    var context = this
    while (true) {
        when (context) {
            is Activity -> {
                return context
            }
            is ContextWrapper -> {
                if (context == context.baseContext) {
                    return null
                }
                context = context.baseContext
            }
            else -> return null
        }
    }
}

/**
 * Same walk as asActivity but for any reified type T; when the chain ends without a match, the
 * final cast throws ClassCastException instead of returning null.
 */
inline fun <reified T> Context.cast(): T {
    var context = this
    while (true) {
        when (context) {
            is T -> {
                return context
            }
            !is ContextWrapper -> {
                return context as T
            }
            else -> {
                if (context == context.baseContext) {
                    return context as T
                }
                context = context.baseContext
            }
        }
    }
}
fun Context.getColorCompat(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Context.grantPrivacyAgreement() {
    // apply writes asynchronously, so the new value is readable at once while the disk write may
    // finish later.
    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(KEY_PRIVACY_AGREEMENT, true).apply()
}

fun Context.isPermissionGranted(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}

fun Activity.shouldShowRequestPermissionRationaleCompat(permission: String): Boolean {
    return ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
}

fun Context.getVersionCode(): Long {
    return PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
}

fun Context.isPrivacyAgreementGranted(): Boolean {
    return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(KEY_PRIVACY_AGREEMENT, false)
}

fun Context.startActivityWithNotFound(intent: Intent) {
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // A missing handler only prints the stack trace; the caller gets no signal that nothing
        // started.
        e.printStackTrace()
    }
}

/**
 * Android 8.0 / 8.1 上用 startService 启动服务，其他版本以前台服务方式启动。
 */
fun Context.startForegroundServiceSafely(context: Context, intent: Intent) {
    // The foreground path starts through the context argument, the other path through the
    // receiver.
    if (Build.VERSION_CODES.O != Build.VERSION.SDK_INT && Build.VERSION_CODES.O_MR1 != Build.VERSION.SDK_INT) {
        ContextCompat.startForegroundService(context, intent)
    } else {
        this.startService(intent)
    }
}
