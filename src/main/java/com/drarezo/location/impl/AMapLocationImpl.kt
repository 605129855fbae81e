/*
 * Wraps an AMap location fix as an ILocation that can also travel through a Parcel. The AMap
 * constructor copies type, detail, error and address fields into the base class, and the Parcel
 * constructor leaves rebuilding entirely to the base class. CREATOR sends unparceling to that
 * second constructor.
 */
package com.drarezo.location.impl

import android.os.Parcel
import android.os.Parcelable
import com.amap.api.location.AMapLocation
import com.drarezo.location.ILocation

class AMapLocationImpl : ILocation<AMapLocation>, Parcelable {
    constructor(location: AMapLocation) : super(location) {
        this.mLocationType = this.location.locationType
        this.mLocationDetail = this.location.locationDetail
        // Error code and info are copied even for failed fixes, because the provider passes those
        // on to listeners.
        this.mErrorCode = this.location.errorCode
        this.mErrorInfo = this.location.errorInfo
        this.mCountry = this.location.country
        this.mStreet = this.location.street
        this.mProvince = this.location.province
        this.mCity = this.location.city
        this.mDistrict = this.location.district
        this.mCityCode = this.location.cityCode
        this.mAdCode = this.location.adCode
        this.mAddress = this.location.address
    }

    constructor(source: Parcel) : super(source)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AMapLocationImpl> = object : Parcelable.Creator<AMapLocationImpl> {
            override fun createFromParcel(source: Parcel): AMapLocationImpl {
                return AMapLocationImpl(source)
            }

            override fun newArray(size: Int): Array<AMapLocationImpl?> {
                return arrayOfNulls(size)
            }
        }
    }
}
