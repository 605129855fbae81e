/*
 * Serves the signed-in user's detail, user info and app key from the MucSdk singleton through
 * ContentProvider.call. The companion helpers find this provider's URI, call it through the
 * ContentResolver and read the returned Bundle using the same keys. Insert, query, update and
 * delete all throw, so the provider carries no table data. onCreate looks up the provider's
 * declared authority and stores it in mUri.
 */
package com.drarezo.muc.api

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import com.drarezo.log.MLog
import com.drarezo.muc.api.model.UserDetail
import com.drarezo.muc.api.model.UserInfo

class MucContentProvider : ContentProvider() {

    /**
     * Set once in onCreate from the declared authority. It stays null if the lookup fails.
     */
    var mUri: Uri? = null

    /**
     * Picks a branch by method name. Each branch wraps one value in a new Bundle, keyed by the
     * model class's simple name or by "appkey", and the companion getters read it back with those
     * keys. Unknown names go to the base ContentProvider.call.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        extras?.also {
            // Gives the incoming extras this class's loader, so any Parcelable in them resolves to
            // this module's classes.
            it.classLoader = MucContentProvider::class.java.classLoader
        }
        return when (method) {
            METHOD_GET_USER_DETAIL -> {
                Bundle().also {
                    // The key must stay equal to the one getUserDetail reads, or the caller gets
                    // null.
                    it.putParcelable(UserDetail::class.java.simpleName, MucSdk.getInstance().userInfo)
                }
            }

            METHOD_GET_USER_INFO -> {
                Bundle().also {
                    it.putParcelable(UserInfo::class.java.simpleName, MucSdk.getInstance().loginInfo.userInfo)
                }
            }
            METHOD_GET_APPKEY -> {
                Bundle().also {
                    it.putString("appkey", MucSdk.getInstance().option.appKey)
                }
            }
            else -> {
                super.call(method, arg, extras)
            }
        }
    }

    /**
     * Only call() is supported, so every data operation fails loudly instead of silently doing
     * nothing.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
            throw UnsupportedOperationException("Not implement in Muc")

    override fun getType(uri: Uri): String? = null


    override fun insert(uri: Uri, values: ContentValues?): Uri? =
            throw UnsupportedOperationException("Not implement in Muc")

    /**
     * Returning false tells Android that startup failed. That happens when there is no context or
     * no declared authority.
     */
    override fun onCreate(): Boolean {
        MLog.i("AppBrandContentProvider onCreate")
        val context = context ?: return false
        queryAuthority(context)?.also {
            if (mUri == null) {
                mUri = Uri.parse(StringBuilder("content://").append(it).toString())
            }
        } ?: return false
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        throw UnsupportedOperationException("Not implement in Muc")
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
            throw UnsupportedOperationException("Not implement in Muc")

    companion object {

        const val METHOD_GET_USER_DETAIL = "getUserDetail"

        const val METHOD_GET_USER_INFO = "getUserInfo"

        const val METHOD_GET_APPKEY = "getAppkey"

        // Returns null when the cross-process call throws or gives back no Bundle.
        fun getUserDetail(context: Context): UserDetail? {
            val bundle = call(context, METHOD_GET_USER_DETAIL)
            if (null != bundle) {
                return bundle.getParcelable(UserDetail::class.java.simpleName)
            }
            return null
        }
        fun getUserInfo(context: Context): UserInfo? {
            val bundle = call(context, METHOD_GET_USER_INFO)
            if (null != bundle) {
                return bundle.getParcelable(UserInfo::class.java.simpleName)
            }
            return null
        }

        fun getAppkey(context: Context): String? {
            val bundle = call(context, METHOD_GET_APPKEY)
            if (null != bundle) {
                return bundle.getString("appkey")
            }
            return null
        }

        // Sends the call to the resolved URI and sets the model's class loader on the reply, so
        // getParcelable can rebuild UserInfo and UserDetail. Any Throwable is logged and turned
        // into null.
        private fun call(context: Context, method: String): Bundle? {
            return try {
                val resolver = context.contentResolver

                val call = resolver.call(contentUri(context), method, null, null)
                if (null != call) {
                    call.setClassLoader(UserInfo::class.java.classLoader)
                }
                call
            } catch (e: Throwable) {
                MLog.e(e)
                null
            }
        }

        fun contentUri(context: Context): Uri {
            try {
                val name = ComponentName(context, MucContentProvider::class.java.name)
                val packageManager: PackageManager? = context.packageManager
                if (packageManager != null) {
                    return Uri.parse("content://" + packageManager.getProviderInfo(name, 0).authority)
                }
                return Uri.parse("content://" + context.packageName + "." + MucContentProvider::class.java.name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return Uri.parse("content://" + context.packageName + "." + MucContentProvider::class.java.name)
        }
    }

    /**
     * Returns null when there is no package manager or when getProviderInfo throws, for example
     * because the provider is not declared for this package.
     */
    private fun queryAuthority(context: Context): String? {
        return try {
            ComponentName(context, MucContentProvider::class.java.name).let { name ->
                context.packageManager?.let {
                    it.getProviderInfo(name, 0).authority
                }
            }
        } catch (e: Exception) {
            MLog.e(e)
            null
        }
    }

}
