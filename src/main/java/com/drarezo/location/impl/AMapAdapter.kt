/*
 * Puts AMap's map view behind McMapView's adapter contract. The host forwards lifecycle calls to
 * the one MapView, registers listeners, and adds markers. A marker click opens its info window,
 * remembers that marker, and reports it to the listener given when it was added, as an ILocation
 * built from the marker's position and title.
 */
package com.drarezo.location.impl

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.View
import com.amap.api.location.AMapLocation
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.drarezo.location.ILocation
import com.drarezo.location.McMapView

/**
 * McMapView adapter over the AMap map view.
 */
class AMapAdapter(context: Context) : McMapView.Adapter() {
    /**
     * Created once with the adapter; onCreateView always returns this same view.
     */
    private val mapView = MapView(context)
    /**
     * Per-marker click callback; a null value means clicks only open the info window.
     */
    private val markerListeners = HashMap<Marker, ((location: ILocation<*>) -> Unit)?>()
    /**
     * The marker whose info window was opened last, by a click or by addMarker with showInWindow;
     * getShowInWindowMarkerLocation reports it.
     */
    private var shownMarker: Marker? = null

    override fun onCreateView(context: Context): View = mapView

    /**
     * The extras may carry EXTRA_LAT/EXTRA_LNG to centre the map on.
     */
    override fun onCreate(extras: Bundle?, savedInstanceState: Bundle?) {
        // The saved state is passed to the map view before the map is set up.
        mapView.onCreate(savedInstanceState)
        mapView.map.setOnMarkerClickListener { marker ->
            shownMarker = marker
            marker.showInfoWindow()
            markerListeners[marker]?.invoke(toLocation(marker))
            // Returning true marks the click as handled, so the window is opened by the code
            // above.
            true
        }
        // Both coordinates are needed; with only one of them the map is not moved.
        if (extras != null && extras.containsKey(McMapView.EXTRA_LAT) && extras.containsKey(McMapView.EXTRA_LNG)) {
            changeLatLng(extras.getDouble(McMapView.EXTRA_LAT), extras.getDouble(McMapView.EXTRA_LNG))
        }
    }

    /**
     * The lifecycle calls go straight through, so the host must forward every one of them.
     */
    override fun onResume() = mapView.onResume()

    override fun onPause() = mapView.onPause()

    override fun onDestroy() = mapView.onDestroy()

    override fun onSaveInstanceState(outState: Bundle) = mapView.onSaveInstanceState(outState)

    override fun changeLatLng(lat: Double, lng: Double) {
        mapView.map.moveCamera(CameraUpdateFactory.newLatLng(LatLng(lat, lng)))
    }

    override fun setOnLocationChangeListener(listener: (location: Location) -> Unit) {
        mapView.map.setOnMyLocationChangeListener { listener(it) }
    }

    override fun setOnMapClickListener(listener: ((lat: Double, lng: Double) -> Unit)?) {
        mapView.map.setOnMapClickListener { listener?.invoke(it.latitude, it.longitude) }
    }

    override fun setOnMapLoadedListener(listener: () -> Unit) {
        mapView.map.setOnMapLoadedListener { listener() }
    }

    /**
     * Null until the map has its own location.
     */
    override fun getLastKnownLocation(): ILocation<*>? =
        mapView.map.myLocation?.let { AMapLocationImpl(AMapLocation(it)) }

    override fun getShowInWindowMarkerLocation(): ILocation<*>? = shownMarker?.let { toLocation(it) }

    override fun addMarker(title: String?, latitude: Double, longitude: Double, listener: ((location: ILocation<*>) -> Unit)?, showInWindow: Boolean) {
        val marker = mapView.map.addMarker(MarkerOptions().position(LatLng(latitude, longitude)).title(title))
        markerListeners[marker] = listener
        if (showInWindow) {
            shownMarker = marker
            marker.showInfoWindow()
        }
    }

    /**
     * Provider "marker" and the marker's title as the address, so listeners get the title back.
     */
    private fun toLocation(marker: Marker): ILocation<*> {
        val location = AMapLocation("marker")
        location.latitude = marker.position.latitude
        location.longitude = marker.position.longitude
        location.address = marker.title
        return AMapLocationImpl(location)
    }
}
