/*
 * Adapts the AMap location client to LocationProvider and passes each fix to listeners stored by
 * id. The client is built lazily on first use, after privacy consent is recorded, and its callback
 * wraps every fix in AMapLocationImpl. requestUpdates configures the client only while it is
 * stopped, then registers the listener and starts location. removeUpdates and the sweep of invalid
 * listeners stop the client once no listeners remain. The listener map is only touched under one
 * lock, and locationStarted is volatile so isRunning can read it without locking.
 */
package com.drarezo.location.impl

import android.app.Notification
import android.content.Context
import android.os.RemoteException
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import app.location.LocationProvider
import com.drarezo.location.ILocation
import com.drarezo.location.ILocationListener
import com.drarezo.location.LocationRequest
import com.drarezo.log.MLog

class AMapLocationProvider(context: Context) : LocationProvider {

    private val locationClient by lazy {
        AMapLocationClient.updatePrivacyShow(context, true, true)
        AMapLocationClient.updatePrivacyAgree(context, true)
        val client = AMapLocationClient(context)
        client.setLocationListener { location ->
            if (location == null) return@setLocationListener
            // An errored fix is only logged and is still delivered, so listeners must check its
            // error code.
            if (location.errorCode != 0) {
                MLog.e("AMapLocationProvider", "AMapLocation error:${location.errorCode}")

            }
            // The lock is held while listeners run, so a slow listener delays registration and
            // removal on other threads.
            synchronized(lock) {
                listeners.values.forEach {
                    try {
                        it.onLocationChanged(AMapLocationImpl(location))
                    } catch (ignore: Throwable) {
                        MLog.e(ignore)
                    }
                }
            }
            // Runs after every delivery, so a listener that became invalid is dropped at the next
            // fix.
            removeInvalidListeners()

        }
        client
    }
    private val lock = Any()
    /**
     * Keyed by listener id, so a second request with the same id keeps the listener that
     * registered first.
     */
    private val listeners = HashMap<Int, ILocationListener>()

    // Drops listeners that no longer want updates and stops the client when none remain
    private fun removeInvalidListeners() {
        synchronized(lock) {
            listeners.values.iterator().run {
                while (hasNext()) {
                    if (next().isInvalid()) {
                        remove()
                    }
                }
            }
            if (listeners.isEmpty()) {
                locationClient.stopLocation()
                locationStarted = false
            }
        }


    }

    override fun startForeground(id: Int, notification: Notification) {
        locationClient.enableBackgroundLocation(id, notification)
    }

    @Volatile
    private var locationStarted = false
    override fun isRunning(): Boolean {
        return locationStarted
    }

    @Throws(RemoteException::class)
    override fun removeUpdates(locationListener: ILocationListener) {
        synchronized(lock) {
            listeners.remove(locationListener.id())
            if (listeners.isEmpty()) {
                locationClient.stopLocation()
                locationStarted = false
            }
        }

    }

    @Throws(RemoteException::class)
    override fun requestUpdates(request: LocationRequest, locationListener: ILocationListener) {
        synchronized(lock) {
        // Options are applied only when the client is stopped. A later request with another mode
        // or interval leaves the running client unchanged until every listener is gone.
        if (!locationStarted) {
            val option = AMapLocationClientOption()
            option.isMockEnable = false
            option.isNeedAddress = true
            option.isWifiScan = true
            // Mode 1 selects battery saving and mode 2 selects device sensors. Any other value
            // selects high accuracy.
            option.locationMode = when (request.mode) {
                1 -> AMapLocationClientOption.AMapLocationMode.Battery_Saving
                2 -> AMapLocationClientOption.AMapLocationMode.Device_Sensors
                else -> AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            }
            option.interval = request.interval
            locationClient.setLocationOption(option)
            locationStarted = true
        }
        }
        synchronized(lock) {
            if (!listeners.containsKey(locationListener.id())) {
                listeners[locationListener.id()] = locationListener
            }
        }

        // Called on every request, even when the client is already running, and it runs outside
        // the lock.
        locationClient.startLocation()
    }

    override fun getLastKnownLocation(): ILocation<*> {
        val lastLocation = locationClient.lastKnownLocation
        return AMapLocationImpl(lastLocation)
    }

    override fun onDestroy() {
        synchronized(lock) {
            listeners.clear()
            locationClient.stopLocation()
            locationClient.onDestroy()
            locationStarted = false
        }

    }

    override fun resetState() {
        locationClient.disableBackgroundLocation(true)
    }

}
