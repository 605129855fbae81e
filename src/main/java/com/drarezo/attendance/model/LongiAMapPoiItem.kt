/*
 * Adapts the AMap search library's PoiItem to the IPoiItem interface, so callers work against
 * IPoiItem instead of AMap types. Each property getter reads the wrapped PoiItem on every access
 * and stores nothing itself. Nullable text fields pass through unchanged, and the coordinate is
 * reshaped into a plain array.
 */
package com.drarezo.attendance.model

import com.amap.api.services.core.PoiItem
import com.drarezo.location.IPoiItem

/**
 * 封装高德地图的 PoiItem
 */
class LongiAMapPoiItem(private val poiItem: PoiItem) : IPoiItem {
    override val adCode: String?
        get() = poiItem.adCode

    override val adName: String?
        get() = poiItem.adName

    override val businessArea: String?
        get() = poiItem.businessArea

    override val cityCode: String?
        get() = poiItem.cityCode

    override val cityName: String?
        get() = poiItem.cityName

    override val direction: String?
        get() = poiItem.direction

    /**
     * Passed through as a non-null Int, unlike the text properties.
     */
    override val distance: Int
        get() = poiItem.distance

    override val email: String?
        get() = poiItem.email

    /**
     * Builds a new two-element array on each read, with latitude at index 0 and longitude at index
     * 1. Callers must keep that order.
     */
    override val latLonPoint: DoubleArray
        get() = doubleArrayOf(poiItem.latLonPoint.latitude, poiItem.latLonPoint.longitude)

    override val poiId: String?
        get() = poiItem.poiId

    override val postcode: String?
        get() = poiItem.postcode

    override val provinceCode: String?
        get() = poiItem.provinceCode

    override val provinceName: String?
        get() = poiItem.provinceName

    override val snippet: String?
        get() = poiItem.snippet

    override val tel: String?
        get() = poiItem.tel

    override val title: String?
        get() = poiItem.title

    override val typeCode: String?
        get() = poiItem.typeCode

    override val typeDes: String?
        get() = poiItem.typeDes
}
