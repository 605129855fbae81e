package com.branoro.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** A menu entry a light-app page adds to its share sheet (from its onShareAppMessage()). */
@Parcelize
data class MenuInfo(var title: String? = null, var icon: String? = null, var action: String? = null) : Parcelable
