/*
 * Reads device identity, screen, storage and status-bar details, mostly through the application
 * held by AppGlobals. Identity lookups for model, manufacturer, Android ID and IMEI go through
 * afterPrivacyAgree. It checks the device-info SharedPreferences cache first and calls the
 * supplied reader only on a miss, storing whatever it gets. getImei nests two cached lookups: on a
 * miss under imei it calls getDeviceId, which caches under android_id, and getEncryptKey reads and
 * writes that same android_id entry directly. Storage figures depend on external storage being
 * mounted, and the screenshot helpers read the window decor view's drawing cache.
 */
package com.tencent.wemeet.sdk.util

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.Settings
import com.tencent.wemeet.ktextensions.getDeviceInfoCache
import com.tencent.wemeet.ktextensions.isPermissionGranted
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File

object DeviceUtil {
    /**
     * Process-wide value written by getImei; JvmField exposes it to Java as a plain static field.
     */
    @JvmField
    var gImei = ""

    /**
     * Cache keys under which each looked-up value is stored; ANDROID_ID is shared by getDeviceId
     * and getEncryptKey.
     */
    const val IMEI = "imei"
    const val PRODUCT_MANUFACTURER = "ro.product.manufacturer"
    const val PRODUCT_MODEL = "ro.product.model"
    private val INVALID_IMEI = "000000000000000"
    const val ANDROID_ID = "android_id"

    /**
     * 获取隐私授权后才能获取的信息，常用于获取参数，如果从sp里面取到不为空，就直接返回
     * 如果取不到，就取信息，成功则保存到sp里面，有异常就返回空
     */
    private fun afterPrivacyAgree(key: String, function: () -> String?): String {
        //获取平台信息 , 因为这是隐私后才知道的信息, 统一作为隐私搞
        val context = AppGlobals.application
        //先从cache里面取
        getDeviceInfoCache(context).getString(key, "")?.also {
            // An empty cached string counts as a miss, so a value saved as empty after a failed
            // read is looked up again on the next call.
            if (it.isNotEmpty()) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "from cache", null, "unknown_file", "unknown_method", 0)
                return it
            }
        }
        //从正常渠道获取, 失败了保存一个空值
        val real = try {
            // Any exception from the reader is logged and turned into an empty string, which is
            // then cached.
            function()
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, " get $key exception, make it empty ", e, "unknown_file", "unknown_method", 0)
            ""
        }
        //保存到去存里面, 然后返回
        getDeviceInfoCache(context).edit().putString(key, real).apply()

        // A null from the reader goes to putString as null, which removes the entry, and the
        // caller gets an empty string.
        return real ?: ""
    }


    //读取IMEI需要电话状态权限，且仅在Android P及以下可用
    private fun hasImeiPermission(context: Context): Boolean {
        return context.isPermissionGranted("android.permission.READ_PHONE_STATE") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
    }

    fun getDeviceId(context: Context): String {
        return afterPrivacyAgree(ANDROID_ID) {
            Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }
    }

    /**
     * 获取设备型号
     *
     * @return 设备型号
     */
    fun getDeviceModel(): String {
        return afterPrivacyAgree(PRODUCT_MODEL) {
            Build.MODEL
        }
    }

    /**
     * Prefers the Bluetooth adapter's name and falls back to the cached model when there's no
     * adapter or its name is null.
     */
    fun getDeviceName() = BluetoothAdapter.getDefaultAdapter()?.let {
        if (it.name != null) it.name
        else getDeviceModel()
    } ?: getDeviceModel()

    /**
     * 获取设备横竖屏状态
     */
    val deviceOrientation
        get() = AppGlobals.application.resources.configuration.orientation

    /**
     * Uses the same android_id cache entry as getDeviceId, so whichever runs first fills it for
     * both; unlike getDeviceId it reads the settings provider without afterPrivacyAgree's
     * exception handling.
     */
    fun getEncryptKey(context: Context): String {
        val key = getDeviceInfoCache(context).getString(ANDROID_ID, "")
        if (key != null && key.isNotEmpty()) {
            return key
        }
        val androidId = Settings.System.getString(context.contentResolver, ANDROID_ID)
        getDeviceInfoCache(context).edit().putString(ANDROID_ID, androidId).apply()
        return androidId
    }

    /**
     * 获取设备imei号
     */
    fun getImei(context: Context): String {
        // Cached under imei; on a miss it takes the value from getDeviceId, stores it in gImei and
        // logs it, so the imei and android_id entries end up holding the same string.
        return afterPrivacyAgree(IMEI) {
            if (gImei.isNotBlank()) gImei
            gImei = getDeviceId(context)
            LoggerHolder.log(7, LogTag.DEFAULT.name, "imei = $gImei", null, "unknown_file", "unknown_method", 0)
            gImei
        }
    }

    /**
     * 获取手机厂商
     */
    fun getManufacture(): String {
        return afterPrivacyAgree(PRODUCT_MANUFACTURER) {
            Build.MANUFACTURER
        }

    }

    /**
     * Read from the application's display metrics on every access; nothing is cached here.
     */
    val screenHeightPixel: Int
        get() = AppGlobals.application.resources.displayMetrics.heightPixels

    /**
     * 获取设备宽度
     */
    val screenWidthPixel: Int
        get() = AppGlobals.application.resources.displayMetrics.widthPixels

    /**
     * 获取可用内存大小
     */
    fun getStorageDirectoryFreeSize(): Long {
        // Returns 0 when external storage isn't mounted.
        val dir = getStorageDirectoryFile() ?: return 0
        return dir.usableSpace
    }

    /**
     * 内存卡根目录
     */
    fun getStorageDirectoryFile(): File? {
        // Any state other than MEDIA_MOUNTED, including read-only, gives null.
        val state = Environment.getExternalStorageState()
        return if (Environment.MEDIA_MOUNTED == state) {
            Environment.getExternalStorageDirectory()
        } else {
            null
        }
    }

    /**
     * 获取总内存大小
     */
    fun getStorageDirectoryTotalSize(): Long {
        val dir = getStorageDirectoryFile() ?: return 0
        return dir.totalSpace
    }

    /**
     * 获取截屏大图
     */
    fun shotActivity(context: Activity): Bitmap? {
        // Returns null when the decor view hasn't been measured or no drawing cache was built;
        // otherwise the cache is cropped to the measured size with createBitmap before it is
        // disabled and destroyed.
        val view = context.window.decorView
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        val cache = view.drawingCache
        if (view.measuredWidth != 0 && view.measuredHeight != 0 && cache != null) {
            val contentBmp =
                Bitmap.createBitmap(cache, 0, 0, view.measuredWidth, view.measuredHeight)
            view.isDrawingCacheEnabled = false
            view.destroyDrawingCache()

            return contentBmp
        }
        return null
    }

    /**
     * 获取截屏不带状态栏大图
     */
    fun shotActivityNoStatusBar(activity: Activity): Bitmap {
        val view = activity.window.decorView
        view.buildDrawingCache()
        // 获取状态栏高度
        val statusBarHeight = BarUtil.getStatusBarHeight()
        // 获取屏幕长和高
        val width = screenWidthPixel
        val height = screenHeightPixel
        // 去掉状态栏并去掉标题栏
        view.isDrawingCacheEnabled = true

        // Crops from the status bar down using the display-metrics size, e.g. a 1080x2340 screen
        // with an 80-pixel bar gives a 1080x2260 bitmap; the !! throws if no drawing cache exists.
        val bitmap = Bitmap.createBitmap(view.drawingCache!!, 0, statusBarHeight, width, height - statusBarHeight)

        view.destroyDrawingCache()
        return bitmap
    }

    /**
     * 获取状态栏大小
     */
    fun getStatusBarHeight(): Int {
        val resources = AppGlobals.application.resources
        // getIdentifier returns 0 when the framework has no status_bar_height dimension, and the
        // method then returns 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }
}
