/*
 * Parcelable data for a privacy notice: a title, body text and a list of key/url entries. The
 * entries are Parcelable too, so the whole object can travel in a Bundle.
 */
package com.drarezo.start.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PrivacyBean(var title: String?,
                       var content: String?,
                       var list: List<PrivacyBean.Companion.ContentBean>?) : Parcelable {
    companion object {

        @Parcelize
        data class ContentBean(var key: String?,
                               var url: String?) : Parcelable
    }
}
