package com.drarezo.location

import android.location.Location
import androidx.annotation.Keep

@Keep
interface MapController {
    fun changeLatLng(lat:Double,lng:Double)
    fun setOnLocationChangeListener(listener:(location: Location)->Unit)
    fun setOnMapClickListener(listener: ((lat:Double,lng:Double) ->Unit)?)
    fun setOnMapLoadedListener(listener: (() ->Unit))
    fun getLastKnownLocation():ILocation<*>?
    fun getShowInWindowMarkerLocation():ILocation<*>?= null

    fun addMarker(title: String?, latitude:Double, longitude:Double, listener: ((location: ILocation<*>) ->Unit)?=null, showInWindow: Boolean = false) { }

    companion object {
        /** A marker at the point with its info window open: it becomes the shown marker (the picked location). */
        fun MapController.showInWindowMarker(title: String?, latitude: Double, longitude: Double) =
            addMarker(title, latitude, longitude, null, true)
    }
}
