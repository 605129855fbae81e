@file:JvmName("ExtensionsKt")

package com.tencent.wemeet.ktextensions

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.ViewGroup
import java.lang.reflect.Member
import java.lang.reflect.Modifier

/** Whether the reflected member is public. */
val Member.isPublic: Boolean
    get() = Modifier.isPublic(modifiers)

/** This view and all its descendants, parents before children. */
fun View.getViewTreeChildren(): List<View> = ArrayList<View>().also { collectChildren(it, this) }

fun ViewGroup.getChildren(): Iterable<View> = children

/** Width plus the left and right margins. */
fun View.getWidthWithMargin(): Int {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return width
    return width + params.leftMargin + params.rightMargin
}

/**
 * Runs [block] on a binder that may be null or dead: a null binder is skipped and a
 * RemoteException (the other process died) is logged.
 */
inline fun IBinder?.runSafely(block: IBinder.() -> Unit) {
    val binder = this ?: return
    try {
        binder.block()
    } catch (e: RemoteException) {
        Log.e("runSafely", "remote call failed", e)
    }
}

/** Preferences where the device identifiers read once are kept. */
fun getDeviceInfoCache(context: Context): SharedPreferences =
    context.getSharedPreferences("wemeet_device_info_cache", Context.MODE_PRIVATE)

/** Takes the view out of a grey-scale layer paint laid on it (its layer paint is cleared). */
fun View.disableGrayScaleEffect() {
    setLayerType(layerType, null)
}

@JvmName("getContentViewInvisibleHeightOf")
fun getContentViewInvisibleHeight(activity: Activity): Int = activity.contentViewInvisibleHeight

fun Activity.getContentViewInvisibleHeight(): Int = contentViewInvisibleHeight
