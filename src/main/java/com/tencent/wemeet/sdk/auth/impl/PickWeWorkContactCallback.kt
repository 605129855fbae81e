package com.tencent.wemeet.sdk.auth.impl

import kotlin.Pair

/**
 * Delivers the error code together with the picked contacts in one call.
 */
interface PickWeWorkContactCallback {
    /**
     * 选择结束
     * @param errorCode 错误码
     * @param contactList 通讯录列表
     */
    fun onCompleted(errorCode: Int, contactList: List<Pair<String, String>>)
}
