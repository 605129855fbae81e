/*
 * Holds one row's name, display code and dial code, plus a sort letter assigned afterwards.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.countrylist

/**
 * 类名描述：国家/地区列表实体类
 */

class CountryModel constructor(// 国家名称
        var countryName: String,
        // 国家号码
        var showCountryCode: String,
        var dialCountryCode: String
) {
    var sortLetters: String? = null // 显示首字母
}
