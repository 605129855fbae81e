/*
 * Converts an ILocation into a JSONObject and logs it. It then reduces the result to one onResult
 * call with a success flag, an error string and coordinates as strings. Subclasses implement only
 * onResult.
 */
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
        // "code" is always written. The remaining keys depend on whether errorCode is 0.
        val `object` = JSONObject()
        `object`.put("code", location.errorCode)
        if (location.errorCode == 0) {
            `object`.put("code", location.errorCode)
            val df =
                DecimalFormat("#.000000")
            `object`.put("longitude", df.format(location.longitude))
            `object`.put("latitude", df.format(location.latitude))
            `object`.put("address", location.address)
            `object`.put("country", location.country)
            `object`.put("province", location.province)
            `object`.put("city", location.city)
            `object`.put("citycode", location.cityCode)
            `object`.put("district", location.district)
            `object`.put("street", location.street)
        } else {
            `object`.put("msg", location.errorInfo)
        }
        return `object`
    }

    override fun onLocationChanged(location: ILocation<*>) {
        try {
            val json =
                locationToJson(location)
            MLog.d("onLocationChanged:$json")
            // On success, the coordinates are read back as the formatted strings. The "-1"
            // defaults apply only if a key were absent.
            if (location.errorCode == 0) {
                val longitude = json.optString("longitude", "-1")
                val lat = json.optString("latitude", "-1")
                onResult(true, "", longitude, lat)
            } else {
                MLog.e("location error code:" + location.errorCode)
                // The numeric error code is passed as the error text, and both coordinates are set
                // to "-1".
                onResult(false, location.errorCode.toString(), "-1", "-1")
            }
        } catch (e: JSONException) {
            MLog.e(e)
            // If building the JSON fails, the subclass still gets a failure result, with the
            // literal error "json error".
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
