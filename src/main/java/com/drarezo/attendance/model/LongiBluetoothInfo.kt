/*
 * Holds one scanned Bluetooth advertisement with beacon and signal fields. Equality and hashing
 * use only mac and adData, so repeat scans of the same device and payload count as one entry in
 * sets and maps.
 */
package com.drarezo.attendance.model

import java.io.Serializable

data class LongiBluetoothInfo(
        var mac: String? = null,//广播MAC
        var uuid: String? = null,//特征值UUID
        var name: String? = null,//广播名称
        var state: Int? = null,
        var adData: String? = null,//广播
        var rssi: Int? = null,//信号
        var major: String? = null, //major
        var minor: String? = null, //minor
        var fdCoding: String? = null, //信标号
        var updateTime: Long? = null, //更新时间
        var distance:Double = -1.0, //距离
) : Serializable {


    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        if (other !is LongiBluetoothInfo) {
            return false
        }
        return other.mac == mac && other.adData == adData
    }

    override fun hashCode(): Int {
        // A null mac or adData adds 0, matching equals, where two nulls compare equal.
        var result = mac?.hashCode() ?: 0
        result = 31 * result + (adData?.hashCode() ?: 0)
        return result
    }
}
