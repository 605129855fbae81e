package com.drarezo.attendance.utils

import com.drarezo.location.ILocation
import com.drarezo.location.LocationListener
import com.drarezo.log.MLog
import java.text.DecimalFormat
import org.json.JSONException
import org.json.JSONObject

abstract class AttendanceLocationListener :
    LocationListener {

    /**
     * [ILocation] transformed to [JSONObject]
     */
    @Throws(JSONException::class)
    private fun locationToJson(location: ILocation<*>): JSONObject {
        val `object` = JSONObject()
        `object`.put("code", location.getErrorCode())
        // Error code 0 means success, and only then are coordinates and address fields added.
        // Otherwise the error text goes under "msg".
        if (location.getErrorCode() == 0) {
            `object`.put("code", location.getErrorCode())
            // Six fixed decimals, so 113.1234567 becomes "113.123457". Values under 1 lose the
            // leading zero (".500000"), and the separator follows the default locale.
            val df =
                DecimalFormat("#.000000")
            `object`.put("longitude", df.format(location.getLongitude()))
            `object`.put("latitude", df.format(location.getLatitude()))
            `object`.put("address", location.getAddress())
            `object`.put("country", location.getCountry())
            `object`.put("province", location.getProvince())
            `object`.put("city", location.getCity())
            `object`.put("citycode", location.getCityCode())
            `object`.put("district", location.getDistrict())
            `object`.put("street", location.getStreet())
        } else {
            `object`.put("msg", location.getErrorInfo())
        }
        return `object`
    }

    override fun onLocationChanged(location: ILocation<*>) {
        try {
            val json =
                locationToJson(location)
            MLog.d("onLocationChanged:$json")
            if (location.getErrorCode() == 0) {
                // "-1" is only a fallback for an absent key.
                val longitude = json.optString("longitude", "-1")
                val lat = json.optString("latitude", "-1")
                onResult(true, "", longitude, lat)
            } else {
                MLog.e("location error code:" + location.getErrorCode())
                // On failure the error string is the numeric code and both coordinates are "-1".
                onResult(false, location.getErrorCode().toString(), "-1", "-1")
            }
        } catch (e: JSONException) {
            MLog.e(e)
            // JSON failures report "json error" with the same "-1" coordinates.
            onResult(false, "json error", "-1", "-1")
        }
    }

    /**
     * @param isSuccess(whether success)
     * @param error(errorMessage or errorType)
     * @param longitude
     * @param latitude
     */
    abstract fun onResult(
        isSuccess: Boolean,
        error: String,
        longitude: String,
        latitude: String
    )
}
