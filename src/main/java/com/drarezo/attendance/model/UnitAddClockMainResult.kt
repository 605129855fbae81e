/*
 * Holds the server's reply to the face-attendance entry call: a top-level status code, a worker
 * flag, an optional key/value config entry and the saved clock record. Every field is nullable and
 * starts as null, so any key absent from the JSON stays null.
 */
package com.drarezo.attendance.model

/**
 * @Description: 内外网录入人脸考勤结果实体类
 *
 **/
class UnitAddClockMainResult {
    var fdType: String ?= null
    var isOuterWorker: Boolean ?= null
    var hrClockConfigModel: HrClockConfigModel ?= null
    var result: Result ?= null

    /**
     * 是否打卡成功,
     * b-已签到;
     * g-已签退
     */
    fun success(): Boolean {
        // A null or any other code gives false. The nested Result.fdType is not consulted.
        return fdType == "b" || fdType == "g"
    }

    class HrClockConfigModel {
        var createTime: String ?= null
        var id: String ?= null
        var createUserUid: String ?= null
        var updateTime: String ?= null
        var keyType: String ?= null
        var keyValue: String ?= null
        var updateUserUid: String ?= null
    }

    class Result {
        var fdLongitude: String ?= null
        var fdLatitude: String ?= null
        var fdDeviceId: String ?= null
        var fdNo: String ?= null
        var fdSiteId: String ?= null
        var docCreateTime: Long ?= null
        var fdUserId: String ?= null
        var id: String ?= null
        var fdType: String ?= null
        var fdSiteName: String ?= null
        var fdUserName: String ?= null
        var fdId: String ?= null
        var docCreatorId: String ?= null
    }
}
