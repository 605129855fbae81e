/*
 * Integer codes for the three business card page types.
 */
package com.tencent.wemeet.sdk.business_card

object BusinessCardPageType {
    const val PAGE_TYPE_DETAIL = 0x01 //用户信息详情页
    const val PAGE_TYPE_SWITCH = 0x02 //切换名片弹窗编辑页
    const val PAGE_TYPE_SELECT = 0x03 // 切换名片列表弹窗
}
