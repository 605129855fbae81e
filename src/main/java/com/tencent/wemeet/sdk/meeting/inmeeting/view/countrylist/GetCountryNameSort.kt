/*
 * Maps a sort key to a group letter: a null or blank key gives null, a first character that is A–Z
 * after upper-casing in the app locale gives that letter, and anything else gives "#".
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.countrylist

import com.tencent.wemeet.sdk.base.LocaleManager

/**
 * 类名描述：获取分类首字母的实用性类
 */
object GetCountryNameSort {

    fun getSortLetterBySortKey(sortKey: String?): String? {
        if (sortKey == null) return null
        val subSortKey = sortKey.trim { it <= ' ' }
        if ("" == subSortKey) return null
        val sortString = subSortKey.substring(0, 1).uppercase(LocaleManager.getAppLocale())
        if (sortString.matches("[A-Z]".toRegex())) {
            return sortString.uppercase(LocaleManager.getAppLocale())
        } else {
            return "#"
        }
    }
}
