/*
 * Contract for one location backend: whether it can run on this device, its priority, and
 * factories for its POI provider, location provider and map adapter.
 */
package com.drarezo.location

import android.content.Context
import androidx.annotation.Keep
import app.location.LocationProvider

@Keep
interface LocationProcessor {
    fun isAvailable(context: Context):Boolean
    val priority:Int
    fun getPoiProvider(context: Context): PoiProvider
    fun getLocationProvider(context: Context): LocationProvider
    fun getMapAdapter(context: Context): McMapView.Adapter
}
