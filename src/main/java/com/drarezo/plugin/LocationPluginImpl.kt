/*
 * Exposes device location to plugin callers through a headless fragment: one-shot fixes,
 * continuous updates, and stopping those updates. Both request paths first ask for coarse and fine
 * location permission, composed with bindToLifecycle, and pass an error from that request to fail.
 * Continuous updates keep the caller's callback in a field and register the fragment itself as
 * listener, so each fix flows through onLocationChanged to update. stopUpdatingLocation clears
 * that field, removes the listener and ends background location. Both request paths turn fixes
 * into JSON with locationToJsonObj.
 */
package com.drarezo.plugin

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import androidx.fragment.app.FragmentManager
import app.events.callback.PluginCallback
import com.drarezo.location.ILocation
import com.drarezo.location.LocationListener
import com.drarezo.location.LocationManager
import com.drarezo.location.LocationRequest
import com.drarezo.notification.V5NotificationHelper
import com.drarezo.util.AppUtils
import com.drarezo.util.GPSUtils
import com.branoro.connect.R
import org.json.JSONArray
import org.json.JSONObject

class LocationPluginImpl : PluginFragment(), LocationListener {

    /**
     * Callback of the active continuous session; null means no session, which lets
     * startUpdatingLocation begin a new one and makes onLocationChanged drop fixes.
     */
    private var mLocationPluginCallback: PluginCallback? = null

    // type "1" converts to WGS-84, "2" to BD-09, anything else keeps the GCJ-02 coordinates
    internal fun locationToJsonObj(location: ILocation<*>, type:String?=null): JSONObject {
        // The address fields below are added the same way whichever coordinate branch runs, and a
        // null type behaves like an unknown one.
        val obj = JSONObject()
        if (type == null) {
            obj.put("latitude", location.latitude)
            obj.put("longitude", location.longitude)
        } else when (type) {
            "1" -> {
                val latlng = GPSUtils.gcj02_To_Gps84(location.latitude, location.longitude)
                obj.put("latitude", latlng[0])
                obj.put("longitude", latlng[1])
            }
            "2" -> {
                val latlng = GPSUtils.gcj02_To_Bd09(location.latitude, location.longitude)
                obj.put("latitude", latlng[0])
                obj.put("longitude", latlng[1])
            }
            else -> {
                obj.put("latitude", location.latitude)
                obj.put("longitude", location.longitude)
            }
        }
        obj.put("address", location.address)
        obj.put("country", location.country)
        obj.put("province", location.province)
        obj.put("city", location.city)
        obj.put("citycode", location.cityCode)
        obj.put("district", location.district)
        obj.put("street", location.street)
        return obj
    }

    @SuppressLint("MissingPermission")
    fun location(args: JSONArray, pluginCallback: PluginCallback) {
        post {
            // The request runs only when the permissions are granted; a denial produces no
            // callback at all.
            requestPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)?.compose(bindToLifecycle())?.subscribe({ granted ->
                if (granted) {
                    val request = LocationRequest.Builder().setSingleShot(true).build()
                    // Each one-shot request gets its own listener object, so it never touches
                    // mLocationPluginCallback and can run alongside continuous updates.
                    LocationManager.instance.requestSingleUpdate(request, object : LocationListener {
                        override fun onLocationChanged(location: ILocation<*>) {
                            pluginCallback.success(locationToJsonObj(location, args.optString(0)))
                        }
                    })
                }
            }, { throwable ->
                pluginCallback.fail(throwable.message)
            })
        }
    }

    override fun onLocationChanged(location: ILocation<*>) {
        // No type is passed here, so continuous updates always carry the coordinates as delivered,
        // without conversion.
        mLocationPluginCallback?.update(locationToJsonObj(location))
    }

    @SuppressLint("MissingPermission")
    fun startUpdatingLocation(args: JSONArray, pluginCallback: PluginCallback) {
        post {
            // Calls made while a session is active are ignored, so only the first caller's
            // callback receives updates until stopUpdatingLocation runs.
            if (mLocationPluginCallback == null) {
                requestPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)?.compose(bindToLifecycle())?.subscribe({ granted ->
                    if (granted) {
                        mLocationPluginCallback = pluginCallback
                        // The first argument is the interval in milliseconds; when it is absent or
                        // not a number, LOCATION_INTERVAL, 2000 ms, is used.
                        val request = LocationRequest.Builder().setInterval(args.optLong(0, LOCATION_INTERVAL)).build()
                        // This fragment is the listener, so fixes reach the stored callback
                        // through onLocationChanged, and removeUpdates(this) in
                        // stopUpdatingLocation matches this registration.
                        LocationManager.instance.requestSingleUpdate(request, this)

                        context?.let {
                            val channelId = V5NotificationHelper.getOtherChannelId(it)
                            val channelName = V5NotificationHelper.getOtherChannelName(it)
                            val helper = V5NotificationHelper.getInstance(it)
                            // Notification channels exist only from Android O on, so older
                            // versions skip channel creation and use the builder directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                helper.createNotificationChannel(channelId, channelName)
                            }

                            // The same id goes to the notification builder and to
                            // enableBackgroundLocation, so the shown notification and the
                            // background registration refer to one entry.
                            val notificationId = -294086120
                            val contentTitle = AppUtils.getAppName(it).orEmpty()
                            val notificationContent = it.getString(R.string.p_hybird_location_notification_content_format, contentTitle)
                            val builder = helper.createDefaultNotificationBuilder(channelId, notificationId, contentTitle, notificationContent)
                            LocationManager.instance.enableBackgroundLocation(notificationId, builder.build())
                        }
                    }
                }, { throwable ->
                    pluginCallback.fail(throwable.message)
                })
            }
        }
    }

    fun stopUpdatingLocation(pluginCallback: PluginCallback) {
        post {
            // Clearing the callback first stops onLocationChanged from forwarding a late fix and
            // lets a later startUpdatingLocation proceed.
            mLocationPluginCallback = null
            LocationManager.instance.removeUpdates(this)
            LocationManager.instance.disableBackgroundLocation()
            pluginCallback.complete()
        }
    }

    companion object {
        const val TAG = "LocationPluginImpl"

        const val LOCATION_INTERVAL = 2000L

        @JvmStatic
        fun obtain(manager: FragmentManager): LocationPluginImpl {
            // Reusing the fragment found by TAG keeps one instance per FragmentManager;
            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state.
            var fragment = manager.findFragmentByTag(TAG)
            if (fragment == null) {
                fragment = LocationPluginImpl()
                manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
            }
            return fragment as LocationPluginImpl
        }
    }
}
