/*
 * Adapts an AMap PoiItem to the IPoiItem interface. Each property getter reads from the wrapped
 * item on every access, so values follow that item's current state and nothing is cached.
 */
package app.location.amap

import com.amap.api.services.core.PoiItem
import com.drarezo.location.IPoiItem

/**
 * A PoiItem implementation using AMap objects.
 */
class AMapPoiItem(@JvmField val mPoi: PoiItem) : IPoiItem {
    override val adCode: String?
        get() = mPoi.adCode

    override val adName: String?
        get() = mPoi.adName

    override val businessArea: String?
        get() = mPoi.businessArea

    override val cityCode: String?
        get() = mPoi.cityCode

    override val cityName: String?
        get() = mPoi.cityName

    override val direction: String?
        get() = mPoi.direction

    /**
     * Passed through as a plain Int with no conversion.
     */
    override val distance: Int
        get() = mPoi.distance

    override val email: String?
        get() = mPoi.email

    /**
     * Returns a new two-element array on each read, with latitude at index 0 and longitude at
     * index 1. If the wrapped item has no point, this read throws.
     */
    override val latLonPoint: DoubleArray
        get() = doubleArrayOf(mPoi.latLonPoint.latitude, mPoi.latLonPoint.longitude)

    override val poiId: String?
        get() = mPoi.poiId

    override val postcode: String?
        get() = mPoi.postcode

    override val provinceCode: String?
        get() = mPoi.provinceCode

    override val provinceName: String?
        get() = mPoi.provinceName

    override val snippet: String?
        get() = mPoi.snippet

    override val tel: String?
        get() = mPoi.tel

    override val title: String?
        get() = mPoi.title

    override val typeCode: String?
        get() = mPoi.typeCode

    override val typeDes: String?
        get() = mPoi.typeDes
}
