/*
 * Registers, via AutoService, an AMap-backed LocationProcessor. Each getter builds a fresh
 * provider or adapter from the context it is given, so repeated calls return distinct instances.
 */
package app.location.amap

import android.content.Context

import com.google.auto.service.AutoService
import com.drarezo.location.LocationProcessor
import com.drarezo.location.McMapView
import com.drarezo.location.PoiProvider
import com.drarezo.location.impl.AMapAdapter
import com.drarezo.location.impl.AMapLocationProvider
import com.drarezo.location.impl.AMapPoiProvider

import app.location.LocationProvider

/**
 * AMap implementation of interface LocationProcessor.
 */
@AutoService(LocationProcessor::class)
class AMapProcessor : LocationProcessor {
    override fun getLocationProvider(context: Context): LocationProvider {
        return AMapLocationProvider(context)
    }

    override fun getMapAdapter(context: Context): McMapView.Adapter {
        return AMapAdapter(context)
    }

    override fun getPoiProvider(context: Context): PoiProvider {
        return AMapPoiProvider(context)
    }

    /**
     * Fixed priority of 1, used when this processor is ranked against others.
     */
    override val priority: Int
        get() = 1

    /**
     * Always reports true, so availability never rules this processor out, whatever the context.
     */
    override fun isAvailable(context: Context): Boolean {
        return true
    }
}
