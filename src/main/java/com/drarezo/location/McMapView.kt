/*
 * Map view that delegates all map work to an Adapter from the selected location processor and adds
 * the adapter's view as a child. Callers' listeners are stored here and invoked from forwarding
 * listeners installed on the adapter once. The host must forward onCreate and onSaveInstanceState
 * itself. Resume, pause and destroy reach the adapter only after bindLifecycle registers it as an
 * observer.
 */
package com.drarezo.location

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class McMapView :FrameLayout,MapController{
     /**
      * Both shorter constructors chain to the three-argument one, so setup runs exactly once.
      */
     constructor(context: Context) : this(context,null)
     constructor(context: Context, attrs: AttributeSet?) : this(context, attrs,0)
     constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)  :super(context, attrs, defStyleAttr) {
         val processor = LocationFactory.Instance.findLocationProcessor(context)
         mAdapter = processor.getMapAdapter(context)
         addView(mAdapter.onCreateView(context))

         mAdapter.setOnLocationChangeListener{
             // Null locations are ignored. The first non-null one recenters the map, and every
             // non-null one is then passed to the caller's listener.
             it?.run {
                 if (moveToCurrentLocation) {
                     this.apply {
                         // Cleared before moving so that later fixes do not recenter the map
                         // again.
                         moveToCurrentLocation = false
                         changeLatLng(it.latitude,it.longitude)
                     }
                 }
                 mLocationChangeListener?.invoke(it)
             }

         }
         // Each forwarding lambda reads the current field, so setting a null or new caller
         // listener needs no adapter call.
         mAdapter.setOnMapClickListener { lat, lng->
             mOnMapClickListener?.invoke(lat,lng)
         }
         mAdapter.setOnMapLoadedListener {
             mMapLoadedListener?.invoke()
         }
     }


    private val mAdapter:Adapter
    private var mLocationChangeListener:((location: Location) ->Unit)?=null
    private var mOnMapClickListener: ((lat:Double,lng:Double) ->Unit)?=null
    private var mMapLoadedListener: (() ->Unit)?=null

    /**
     * Stays true until the first non-null location fix arrives.
     */
    private var moveToCurrentLocation = true
    @androidx.annotation.Keep
    abstract class Adapter :LifecycleObserver,MapController{
        abstract fun onCreate(extras: Bundle?, savedInstanceState: Bundle?)
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        open fun onResume()=Unit
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        open fun onPause()=Unit
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        open fun onDestroy()=Unit
        open fun onSaveInstanceState(outState:Bundle)=Unit
        abstract fun onCreateView(context:Context):View
    }




    fun onCreate(extras: Bundle?, savedInstanceState: Bundle?)= mAdapter.onCreate(extras,savedInstanceState)
    fun bindLifecycle(lifecycle:Lifecycle)= lifecycle.addObserver(mAdapter)
    fun onSaveInstanceState(outState:Bundle)= mAdapter.onSaveInstanceState(outState)
    override fun addMarker(title: String?, latitude: Double, longitude: Double, listener: ((location: ILocation<*>) -> Unit)?, showInWindow: Boolean) = mAdapter.addMarker(title, latitude, longitude, listener, showInWindow)
    override fun getShowInWindowMarkerLocation(): ILocation<*>?  = mAdapter.getShowInWindowMarkerLocation()
    override fun getLastKnownLocation(): ILocation<*>? =mAdapter.getLastKnownLocation()
    override fun changeLatLng(lat: Double, lng: Double)= mAdapter.changeLatLng(lat,lng)
    override fun setOnLocationChangeListener(listener: (location: Location) -> Unit) {
        mLocationChangeListener = listener
    }

    override fun setOnMapClickListener(listener: ((lat: Double, lng: Double) -> Unit)?) {
        mOnMapClickListener = listener
    }

    override fun setOnMapLoadedListener(listener: () -> Unit) {
        mMapLoadedListener = listener
    }
     companion object{
         /**
          * Key strings for latitude and longitude extras.
          */
         const val EXTRA_LAT = "lat"
         const val EXTRA_LNG = "lng"
     }

}
