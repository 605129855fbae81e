/*
 * Holds one contact row's display and selection state, plus the raw user map the avatar is loaded
 * from.
 */
package com.tencent.wemeet.module.companycontacts.model

import com.tencent.wemeet.sdk.appcommon.Variant

class InviteUserItem {
    var userName = "" //名字
    var userId = "" //userId
    var userSign = "" //签名
    var headerUrl = ""
    var isSelect = 0L //是否选中
    var isFolder = false // 是否目录
    var department = ""
    var user: Variant.Map? = null
}
