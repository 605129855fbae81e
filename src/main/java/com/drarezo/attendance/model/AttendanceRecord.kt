/*
 * Parcelable record of one attendance entry, with every field nullable and mutable. @Parcelize
 * generates the parcel read and write code from the constructor properties.
 */
package com.drarezo.attendance.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AttendanceRecord(
        var docCreateTime: Long?,
        var docCreatorId: String?,
        var fdDeviceId: String?,
        var fdId: String?,
        var fdLatitude: String?,
        var fdLongitude: String?,
        var fdNo: String?,
        var fdSiteId: String?,
        var fdSiteName: String?,
        var fdType: String?,
        var fdUserId: String?,
        var fdUserName: String?,
        var id: String?
) : Parcelable
