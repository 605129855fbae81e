/*
 * Exposes device and app queries to a plugin caller through a fragment with no layout of its own.
 * obtain finds or adds one instance per FragmentManager under TAG, and each public entry point
 * runs its work through post and answers through the given PluginCallback. getDeviceInfo can first
 * ask for the phone-state permission, then a DeviceInfoConsumer builds the device JSON with
 * getDeviceInfoJson and returns it. language reports either a full locale string or a short
 * language code, exit notifies the callback and finishes the host activity, and
 * showNavigatorButtonGroup shows or hides the host's navigation buttons and tints them.
 */
package com.drarezo.plugin

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.location.LocationManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import android.view.View
import android.widget.ImageView
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.events.callback.PluginCallback
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.DeviceHelper
import com.drarezo.util.LocaleHelper
import com.drarezo.util.NetworkUtils
import com.branoro.connect.R
import com.branoro.web.WebAidlManger
import org.json.JSONArray
import org.json.JSONObject

class CommonPluginImpl : PluginFragment() {
    var mGetPictureCallback: PluginCallback? = null

    @JvmOverloads
    fun getDeviceInfo(pluginCallback: PluginCallback, requestPermissions: Boolean = true) {

        // The permission result is fed to the consumer; if requestPermissions returns null,
        // nothing is subscribed and no result is sent. With requestPermissions false the consumer
        // runs at once, and the JSON still reflects whatever permission is already granted.
        post {
            val consumer = DeviceInfoConsumer(this, pluginCallback)
            if (requestPermissions) {
                requestPermissions(Manifest.permission.READ_PHONE_STATE)
                    ?.subscribe(consumer)
            } else {
                consumer.accept(false)
            }
        }
    }

    fun exit(pluginCallback: PluginCallback) {
        post {
            // The callback is told before the activity finishes; with no attached activity only
            // the callback runs.
            pluginCallback.onClose()
            activity?.finish()
        }
    }


    fun language(param: JSONArray, pluginCallback: PluginCallback) {
        post {
            // A missing or non-numeric first element reads as 0, so only an explicit 1 takes the
            // full-locale branch.
            val type = param.optInt(0)
            if (type == 1) {//如果是1的话，就是获取中文的zh_CN这种类型
                // Requires an attached context, otherwise !! throws.
                val mLocale = LocaleHelper.getLocale(context!!)
                val appLanguage = JSONObject()
                appLanguage.put("language", mLocale.toString())
                pluginCallback.onResult(appLanguage)
                return@post
            }
            val appLanguage = JSONObject()
            // Substrings are tested in order and the first match wins, so a value containing "zh"
            // gives "cn" even if it also contains "ID"; anything unmatched, such as "fr", falls
            // back to "en".
            var real = LocaleHelper.getLanguage(context)
            if (real.contains("zh")) {
                real = "cn"
                appLanguage.put("language", real)
            } else if (real.contains("ja")) {
                real = "ja"
                appLanguage.put("language", real)
            } else if (real.contains("VN")) {
                real = "vi"
                appLanguage.put("language", real)
            } else if (real.contains("ID")) {
                real = "id"
                appLanguage.put("language", real)
            } else {
                real = "en"
                appLanguage.put("language", real)
            }
            pluginCallback.onResult(appLanguage)
        }
    }


    fun getExtra(param: JSONArray, pluginCallback: PluginCallback) {

        post {
        }
    }

    @Suppress("DEPRECATION")
    fun showWidget(param: JSONArray, pluginCallback: PluginCallback) {

        post {
        }
    }

    fun showShare(param: JSONArray, pluginCallback: PluginCallback) {

        post {
        }
    }

    fun openMimeType(param: JSONArray, pluginCallback: PluginCallback) {

        post {
        }
    }


    fun openUrlResult(param: JSONArray, pluginCallback: PluginCallback) {

        post {
        }
    }


    @SuppressLint("MissingPermission")
    fun getDeviceInfoJson(context: Context): JSONObject {
        val destination = JSONObject()
        // The app fields are added only when the interface exposes an iApplication; otherwise
        // those keys are absent.
        val extension = WebAidlManger.getInterface()
        extension.iApplication?.apply {
            destination.put("appKey", this.appkey)
            destination.put("appVersion", this.appVersion)
            destination.put("appName", this.appName)
        }
        val checkSelf = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_PHONE_STATE
        )
        val isGranted = checkSelf == PackageManager.PERMISSION_GRANTED
        destination.put("deviceName", Build.MANUFACTURER)
        destination.put("readPhoneState", isGranted)
        // Identifiers that need READ_PHONE_STATE are added only when it is granted, and imei is
        // further limited to versions below Q.
        if (isGranted) {
            destination.put("deviceId", DeviceHelper.deviceId(context))
            destination.put("deviceIp", NetworkUtils.getLocalIpAddress())
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                destination.put("imei", manager.deviceId)
            }
        }
        // org.json treats a null value as removal, so sessionKey never appears in the output.
        destination.put("sessionKey", null)
        destination.put("platform", "android")

        val wifiManager: WifiManager? =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        wifiManager?.let {
            // Stored as true only when wifiState is 2 or 3.
            destination.put("WifiState", it.wifiState == 3 || it.wifiState == 2)
            val con: WifiInfo? = it.connectionInfo
            con?.let {
                if (isGranted && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    destination.put("mac", con.macAddress)
                }
                // The address int holds the first octet in its lowest byte, so 0x0101A8C0 prints
                // as 192.168.1.1.
                val ipAddress = con.ipAddress
                destination.put(
                    "ip",
                    (ipAddress and 0xFF).toString() + "." + (ipAddress shr 8 and 0xFF) + "." + (ipAddress shr 16 and 0xFF) + "." + (ipAddress shr 24 and 0xFF)
                )
                destination.put("ssid", con.ssid)
            }

        }
        destination.put("mobileType", Build.MODEL)
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // 判断GPS模块是否开启
        val isGps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val isNetWork = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // True when either the GPS or the network provider is enabled.
        destination.put("GpsState", isGps || isNetWork)
        destination.put("appServiceHost", BuildConfigHelper.api())
        destination.put("appLanguage", LocaleHelper.getLanguage(context))
        // Uses the same DeviceHelper value as deviceId, but without the permission check.
        destination.put(
            "androidId",
            DeviceHelper.deviceId(context)
        )
        return destination
    }

    fun showNavigatorButtonGroup(show: Boolean, isLight: Boolean = false) {
        post {
            val group = activity?.findViewById<View>(R.id.navigate_button_group)
            group?.visibility = if (show) View.VISIBLE else View.GONE
            // Icons are tinted only when the group is shown: white when isLight, black otherwise.
            if (group != null && show) {
                val overflow =
                    group.findViewById<ImageView>(com.longi.meixin.product.R.id.action_overflow)
                overflow?.imageTintList =
                    ColorStateList.valueOf(if (isLight) Color.WHITE else Color.BLACK)
                val close = group.findViewById<ImageView>(R.id.action_close)
                close?.imageTintList =
                    ColorStateList.valueOf(if (isLight) Color.WHITE else Color.BLACK)
            }
        }
    }

    companion object {
        const val TAG = "CommonPluginImpl"

        @UiThread
        @JvmStatic
        fun obtain(manager: FragmentManager): CommonPluginImpl {
            // Reuses an existing instance under TAG so callers share one fragment. The add is
            // committed asynchronously and allows state loss, so a newly created fragment may not
            // yet be attached when it is returned.
            var fragment = manager.findFragmentByTag(TAG) as CommonPluginImpl?
            if (fragment == null) {
                fragment = CommonPluginImpl()
                manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
            }
            return fragment!!
        }

        internal const val REQUEST_OPEN_URL = 1001
        const val EXTRA_GET_PICTURE_DATA_TYPE = "getPictureDataType"
        const val REQUEST_GET_PICTURE = 1002
    }
}
