package com.drarezo.lenovo.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** A net-disk file to forward into a chat (JSON from the plugin, handed on to the chooser). */
@Parcelize
data class PluginTransArgsInfo(
    var neid: String? = null,
    var nsid: String? = null,
    var groupSign: String? = null,
    var fileName: String? = null,
    var isOnline: Boolean = false
) : Parcelable
