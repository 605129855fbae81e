/*
 * Wraps a platform Location subtype that is also Parcelable, adding an error code, a location
 * type, detail text and address parts. The parcel layout writes the location's class name first,
 * then the location itself, then the other fields in a fixed order. readFromParcel reads them back
 * in the same order, so the two methods must change together. CREATOR always builds
 * ILocation<Location>; the concrete location class is loaded through the class loader of the name
 * that was written.
 */
package com.drarezo.location

import android.location.Location
import android.os.Parcel
import android.os.Parcelable

open class ILocation<T> : Parcelable where T : Location, T : Parcelable {

    constructor()

    var mErrorCode = 0
    var mErrorInfo: String? = null
    /**
     * The no-argument constructor leaves this unset, so latitude, longitude, speed, toString and
     * writeToParcel throw until the Location constructor or readFromParcel assigns it.
     */
    lateinit var location: T
        private set
    var mLocationType = 0
    var mLocationDetail: String? = null

    constructor(source: Parcel) {
        readFromParcel(source)
    }

    constructor(location: T) {
        this.location = location
    }

    var mCountry: String? = null
    var mProvince: String? = null
    //address component
    var mCity: String? = null
    //address component
    var mDistrict: String? = null
    //address component
    var mStreet: String? = null
    //address component
    var mCityCode: String? = null
    //address component
    var mAdCode: String? = null
    //address component
    var mAddress: String? = null
    //address component

    open val latitude: Double get() = location.latitude

    open val longitude: Double get() = location.longitude

    open val speed: Float get() = location.speed

    open val errorInfo: String? get() = mErrorInfo

    open val errorCode: Int get() = mErrorCode

    open fun getLocationType(): Int {
        return mLocationType
    }

    open val address: String? get() = mAddress

    open fun getLocationDetail(): String? {
        return mLocationDetail
    }

    open val province: String? get() = mProvince

    open val city: String? get() = mCity

    open val district: String? get() = mDistrict

    open val cityCode: String? get() = mCityCode

    open val adCode: String? get() = mAdCode

    open val street: String? get() = mStreet

    open val country: String? get() = mCountry


    /**
     * The string fields are written in the order country, street, city, province, which differs
     * from the declaration order; readFromParcel must follow this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(location.javaClass.name)
        out.writeParcelable(location, flags)
        out.writeInt(mLocationType)
        out.writeString(mLocationDetail)
        out.writeInt(mErrorCode)
        out.writeString(mErrorInfo)
        out.writeString(mCountry)
        out.writeString(mStreet)
        out.writeString(mCity)
        out.writeString(mProvince)
        out.writeString(mDistrict)
        out.writeString(mCityCode)
        out.writeString(mAdCode)
        out.writeString(mAddress)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A missing or empty class name throws IllegalArgumentException, an unknown class makes
     * Class.forName throw, and a null parcelable fails at !!.
     */
    fun readFromParcel(`in`: Parcel) {
        val className = `in`.readString()
        if (className.isNullOrEmpty()) {
            throw IllegalArgumentException()
        }
        location = `in`.readParcelable(Class.forName(className).classLoader)!!
        mLocationType = `in`.readInt()
        mLocationDetail = `in`.readString()
        mErrorCode = `in`.readInt()
        mErrorInfo = `in`.readString()
        mCountry = `in`.readString()
        mStreet = `in`.readString()
        mCity = `in`.readString()
        mProvince = `in`.readString()
        mDistrict = `in`.readString()
        mCityCode = `in`.readString()
        mAdCode = `in`.readString()
        mAddress = `in`.readString()
    }

    override fun toString(): String {
        return location.toString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ILocation<Location>> = object : Parcelable.Creator<ILocation<Location>> {
            override fun createFromParcel(`in`: Parcel): ILocation<Location> {
                return ILocation<Location>(`in`)
            }

            override fun newArray(size: Int): Array<ILocation<Location>?> {
                // Fills the array with nulls; the framework fills the slots in later.
                return Array(size){ null }
            }
        }
    }
}
