package com.drarezo.attendance.model

import com.amap.api.services.core.PoiItem
import com.drarezo.location.IPoiItem

/**
 * 封装高德地图的 PoiItem
 */
class LongiAMapPoiItem(private val poiItem: PoiItem) : IPoiItem {
    /**
     * Getters pass the wrapped PoiItem's values through as they are. Only getLatLonPoint reshapes
     * its result.
     */
    override fun getAdCode(): String? {
        return poiItem.adCode
    }

    override fun getAdName(): String? {
        return poiItem.adName
    }

    override fun getBusinessArea(): String? {
        return poiItem.businessArea
    }

    override fun getCityCode(): String? {
        return poiItem.cityCode
    }

    override fun getCityName(): String? {
        return poiItem.cityName
    }

    override fun getDirection(): String? {
        return poiItem.direction
    }

    override fun getDistance(): Int {
        return poiItem.distance
    }

    override fun getEmail(): String? {
        return poiItem.email
    }

    /**
     * Returns [latitude, longitude] in that order. Throws if the PoiItem's latLonPoint is null,
     * because it is dereferenced without a check.
     */
    override fun getLatLonPoint(): DoubleArray {
        return doubleArrayOf(poiItem.latLonPoint.latitude, poiItem.latLonPoint.longitude)
    }

    override fun getPoiId(): String? {
        return poiItem.poiId
    }

    override fun getPostcode(): String? {
        return poiItem.postcode
    }

    override fun getProvinceCode(): String? {
        return poiItem.provinceCode
    }

    override fun getProvinceName(): String? {
        return poiItem.provinceName
    }

    override fun getSnippet(): String? {
        return poiItem.snippet
    }

    override fun getTel(): String? {
        return poiItem.tel
    }

    override fun getTitle(): String? {
        return poiItem.title
    }

    override fun getTypeCode(): String? {
        return poiItem.typeCode
    }

    override fun getTypeDes(): String? {
        return poiItem.typeDes
    }
}
