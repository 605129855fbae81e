/*
 * Parcelable medal record: icon, label, tag id and a modify timestamp.
 */
package com.drarezo.biz.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Medal(var iconPng:String?,val labelName:String?,var tagId:String?,var modify:Long=0):Parcelable
