/*
 * Stores typed values in, and reads them back from, a Bundle kept by a content provider. Each put
 * wraps one value in a fresh one-key Bundle and sends it with the "save" method. Each get fetches
 * the provider's whole Bundle with "restore" and reads one key from it. The authority is rebuilt
 * on every call and the class has no fields, so the shared instance is only a common entry point.
 */
package com.drarezo.util

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import com.drarezo.lifecycle.McLifecycleProvider
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class ProcessMemoryCache {
    /*
    值通过 ContentResolver.call 保存到 McLifecycleProvider 中，并从中读取
     */

    companion object {
        /**
         * Created once, on first access; the synchronized lazy makes concurrent first callers
         * share one object.
         */
        private val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ProcessMemoryCache()
        }

        @JvmStatic
        fun getInstance(): ProcessMemoryCache = sInstance
    }

    private fun call(context: Context, extras: Bundle) {
        val uri = Uri.parse("content://" + context.packageName + "." + McLifecycleProvider::class.java.simpleName)
        context.contentResolver.call(uri, "save", null, extras)
    }

    private fun getCache(context: Context): Bundle? {
        val uri = Uri.parse("content://" + context.packageName + "." + McLifecycleProvider::class.java.simpleName)
        // A null result means the provider supplied nothing, and every getter then returns its
        // default.
        return context.contentResolver.call(uri, "restore", null, null)
    }

    fun getBoolean(context: Context, key: String?, defValue: Boolean): Boolean {
        return getCache(context)?.getBoolean(key, defValue) ?: defValue
    }

    fun getBundle(context: Context, key: String?): Bundle {
        // Returns the shared empty Bundle instead of null when nothing is stored.
        return getCache(context)?.getBundle(key) ?: Bundle.EMPTY
    }

    fun getFloat(context: Context, key: String?, defValue: Float): Float {
        return getCache(context)?.getFloat(key, defValue) ?: defValue
    }

    fun getInt(context: Context, key: String?, defValue: Int): Int {
        return getCache(context)?.getInt(key, defValue) ?: defValue
    }

    fun getLong(context: Context, key: String?, defValue: Long): Long {
        return getCache(context)?.getLong(key, defValue) ?: defValue
    }

    fun <T : Parcelable?> getParcelable(context: Context, key: String?, defValue: T?): T? {
        return getCache(context)?.getParcelable(key) ?: defValue
    }

    fun getString(context: Context, key: String?, defValue: String?): String? {
        // A key stored with a null string also yields defValue, since the elvis cannot tell null
        // from missing.
        return getCache(context)?.getString(key) ?: defValue
    }

    fun putBoolean(context: Context, key: String?, value: Boolean) {
        // One key per call, so storing several values takes one provider call each.
        val bundle = Bundle()
        bundle.putBoolean(key, value)
        call(context, bundle)
    }

    fun putBundle(context: Context, key: String?, bundle: Bundle) {
        val extras = Bundle()
        extras.putBundle(key, bundle)
        call(context, extras)
    }

    fun putFloat(context: Context, key: String?, value: Float) {
        val bundle = Bundle()
        bundle.putFloat(key, value)
        call(context, bundle)
    }

    fun putInt(context: Context, key: String?, value: Int) {
        val bundle = Bundle()
        bundle.putInt(key, value)
        call(context, bundle)
    }

    fun putLong(context: Context, key: String?, value: Long) {
        val bundle = Bundle()
        bundle.putLong(key, value)
        call(context, bundle)
    }

    fun putParcelable(context: Context, key: String?, value: Parcelable?) {
        val bundle = Bundle()
        bundle.putParcelable(key, value)
        call(context, bundle)
    }

    fun putString(context: Context, key: String?, value: String?) {
        val bundle = Bundle()
        bundle.putString(key, value)
        call(context, bundle)
    }
}
