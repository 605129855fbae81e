/*
 * Request holder of nullable strings for device, coordinates, time and previous coding.
 */
package com.drarezo.attendance.model

class UnitAddClockMainRequest {
    var fdDeviceId: String? = null // 信标号
    var fdLatitude: String? = null //  纬度
    var fdLongitude: String? = null //经度
    var docCreateTime: String? = null // 时间
    var fdCoding: String? = null  //上个信标号
}
