package app.location

import android.Manifest
import android.app.Notification
import android.os.RemoteException

import androidx.annotation.RequiresPermission

import com.drarezo.location.ILocation
import com.drarezo.location.ILocationListener
import com.drarezo.location.LocationRequest

/**
 * Abstract interface for receiving location updates. Subclasses can provide location using an
 * implementation of their choice. Must have access to user's fine location for get its current
 * location.
 */
interface LocationProvider {
    /**
     * Callers need both coarse and fine location permissions; null means nothing known.
     */
    @RequiresPermission(
        allOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION]
    )
    fun getLastKnownLocation(): ILocation<*>?
    fun onDestroy()
    fun resetState()

    @Throws(RemoteException::class)
    @RequiresPermission(
        allOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION]
    )
    /**
     * Needs both location permissions and may throw RemoteException; removeUpdates needs no
     * permission.
     */
    fun requestUpdates(request: LocationRequest, listener: ILocationListener)

    @Throws(RemoteException::class)
    fun removeUpdates(listener: ILocationListener)

    /**
     * Takes an id and notification so the running work can show foreground.
     */
    fun startForeground(id: Int, notification: Notification)
    fun isRunning(): Boolean
}
