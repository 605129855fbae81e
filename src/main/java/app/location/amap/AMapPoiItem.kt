package app.location.amap

import com.amap.api.services.core.PoiItem
import com.drarezo.location.IPoiItem

/**
 * A PoiItem implementation using AMap objects.
 */
class AMapPoiItem(@JvmField val mPoi: PoiItem) : IPoiItem {
    /**
     * Every getter passes the wrapped PoiItem value through unchanged; string fields may be null.
     */
    override fun getAdCode(): String? {
        return mPoi.adCode
    }

    override fun getAdName(): String? {
        return mPoi.adName
    }

    override fun getBusinessArea(): String? {
        return mPoi.businessArea
    }

    override fun getCityCode(): String? {
        return mPoi.cityCode
    }

    override fun getCityName(): String? {
        return mPoi.cityName
    }

    override fun getDirection(): String? {
        return mPoi.direction
    }

    /**
     * Returned exactly as PoiItem reports it, with no unit conversion.
     */
    override fun getDistance(): Int {
        return mPoi.distance
    }

    override fun getEmail(): String? {
        return mPoi.email
    }

    /**
     * Order is latitude then longitude, e.g. [39.9, 116.4]; throws if the POI has no latLonPoint.
     */
    override fun getLatLonPoint(): DoubleArray {
        return doubleArrayOf(mPoi.latLonPoint.latitude, mPoi.latLonPoint.longitude)
    }

    override fun getPoiId(): String? {
        return mPoi.poiId
    }

    override fun getPostcode(): String? {
        return mPoi.postcode
    }

    override fun getProvinceCode(): String? {
        return mPoi.provinceCode
    }

    override fun getProvinceName(): String? {
        return mPoi.provinceName
    }

    override fun getSnippet(): String? {
        return mPoi.snippet
    }

    override fun getTel(): String? {
        return mPoi.tel
    }

    override fun getTitle(): String? {
        return mPoi.title
    }

    override fun getTypeCode(): String? {
        return mPoi.typeCode
    }

    override fun getTypeDes(): String? {
        return mPoi.typeDes
    }
}
