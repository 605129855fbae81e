/*
 * Binder implementation created by LocationProcessService. Update requests, removals and
 * last-location queries go to the location provider. Background mode moves the hosting service
 * into or out of the foreground with the given notification.
 */
package com.drarezo.location

import android.Manifest
import android.app.Notification
import android.app.Service
import androidx.annotation.RequiresPermission
import app.location.LocationProvider

class LocationService(val service: Service, val provider: LocationProvider) : ILocationService.Stub() {
    /**
     * Volatile because binder calls may arrive on different threads.
     */
    @Volatile
    var foreground = false

    override fun enableBackgroundLocation(notificationId: Int, notification: Notification) {
        service.startForeground(notificationId, notification)
        foreground = true
    }

    override fun onDestroy() {
        provider.onDestroy()
    }

    override fun disableBackgroundLocation() {
        // Passing true also removes the foreground notification.
        service.stopForeground(true)
        foreground = false
    }

    override fun removeUpdates(locationListener: ILocationListener) {
        provider.removeUpdates(locationListener)
        // Foreground mode is left automatically once the provider reports it is no longer running
        // after this removal.
        if (foreground && !provider.isRunning()) {
            disableBackgroundLocation()
        }
    }

    @RequiresPermission(allOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION])
    override fun requestLocationUpdates(request: LocationRequest, listener: ILocationListener) {
        provider.requestUpdates(request, listener)
    }

    @RequiresPermission(allOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION])
    override fun getLastKnownLocation(): ILocation<*>?  = provider.getLastKnownLocation()

}
