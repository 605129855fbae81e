/*
 * Client-side entry point for location services. It binds to LocationProcessService, keeps the
 * ILocationService proxy it receives in onServiceConnected, and forwards background-mode and
 * update calls through that proxy, catching and logging any remote failure. Until the connection
 * arrives the proxy is null, so forwarded calls do nothing. On disconnect, the stored application
 * context is used to unbind and bind again. POI search does not use the service: it goes straight
 * to a provider from the location processor.
 */
package com.drarezo.location

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.annotation.RequiresPermission
import androidx.lifecycle.Lifecycle
import com.drarezo.log.MLog

class LocationManager : ServiceConnection {
    /**
     * Holds the application context saved by bind. Unbind clears it, so a disconnect after unbind
     * does not trigger a rebind.
     */
    private var mContext: Context? = null
    companion object{
        @JvmStatic
        val instance: LocationManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {  LocationManager() }
        const val TAG = "LocationManager"
    }

    private var locationService: ILocationService? = null

    fun bind(context: Context) {
        MLog.d(TAG,"LocationProcessService try to bind")
        mContext = context.applicationContext
        // BIND_AUTO_CREATE starts the service if it is not running. The connection callbacks then
        // arrive on this object.
        context.bindService(Intent(context, LocationProcessService::class.java), this,Context.BIND_AUTO_CREATE)
    }

    fun disableBackgroundLocation() {
        try {
            locationService?.disableBackgroundLocation()
        } catch (e: Throwable) {
            MLog.e(TAG,e)
        }
    }

    fun enableBackgroundLocation(notificationId: Int, notification: Notification) {
        try {
            locationService?.enableBackgroundLocation(notificationId, notification)
        } catch (e: Throwable) {
            MLog.e(TAG,e)
        }
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        MLog.i(TAG,"LocationProcessService onServiceConnected")
        locationService = ILocationService.Stub.asInterface(service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        MLog.i(TAG,"LocationProcessService onServiceDisconnected")
        locationService = null
        // Bind again so the service is recreated after its process went away
        mContext?.run {
            // Unbind sets mContext to null, but bind(this) reuses the captured context and stores
            // it again.
            unbind(this)
            bind(this)
        }
    }

    fun poiSearch(context:Context,keyword: String, pageSize: Int, currentPage: Int, latitude: Double, longitude: Double, cityCode:String?,poiSearchListener: PoiSearchListener,lifecycle: Lifecycle? = null){
        val processor = LocationFactory.Instance.findLocationProcessor(context)
        val poiProvider = processor.getPoiProvider(context)
        // With a lifecycle, the provider's ON_DESTROY hook runs when that lifecycle is destroyed.
        // Without one, nothing here calls it.
        lifecycle?.addObserver( poiProvider)
        poiProvider.poiSearch(keyword,pageSize,currentPage,latitude,longitude,cityCode,poiSearchListener)
    }
    fun removeUpdates(locationListener: LocationListener) {
        try {
            locationService?.run {
                removeUpdates(ListenerWrapper(locationListener))
            }
        } catch (e: Throwable) {
            MLog.e(TAG,e)
        }
    }

    @RequiresPermission(allOf = [android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION])
    fun requestLocationUpdates(request: LocationRequest, locationListener: LocationListener) {
        // A request made before the binder connects is dropped silently. Like the other calls,
        // remote exceptions are caught and logged.
        try {
            locationService?.run {
                val listenerWrapper = ListenerWrapper(locationListener)
                // The wrapper carries the request's single-shot flag into the remote call.
                listenerWrapper.setSingleShot(request.singleShot)
                requestLocationUpdates(request, listenerWrapper)
            }
        } catch (e: Throwable) {
            MLog.e(TAG,e)
        }
    }

    @RequiresPermission(allOf = [android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION])
    fun requestSingleUpdate(request: LocationRequest, locationListener: LocationListener) {
        // Marks the caller's request single-shot only for this call, then restores its previous value.
        val wasSingleShot = request.singleShot
        request.singleShot = true
        try {
            requestLocationUpdates(request, locationListener)
        } finally {
            request.singleShot = wasSingleShot
        }
    }

    fun unbind(context: Context){
        MLog.d(TAG,"call unbind LocationProcessService")
        mContext = null
        try {
            // unbindService throws if this connection is not currently bound, for example on a
            // second unbind. That exception is logged and ignored.
            context.unbindService(this)
        } catch (t: Throwable) {
            MLog.e(TAG,"unbind LocationProcessService error",t)
        }
    }
}
