/*
 * Shared contract for member-list item views bound to a stateful view model. The view model pushes
 * each participant's map through the annotated property callback, which stores it in userInfo and
 * then hands it to the implementation's onReceiveUserInfo. The view sends its own user index back
 * only while a view model is attached.
 */
package com.tencent.wemeet.module.member.view.itemview

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

interface InMeetingMemberItemView : MVVMView<StatefulViewModel> {
    override val viewModelType: Int
        get() = 4

    /**
     * 保存当前使用者的用户信息
     */
    var userInfo: Variant.Map?

    /**
     * 设置自己的 user_index
     */
    fun setUserIndexValue(value: Variant.Primitive) {
        // When no view model is attached, the value goes nowhere: the call is only logged and
        // returns early.
        if (!isViewModelAttached()) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "invalid viewModel", null, "unknown_file", "unknown_method", 0)

            return
        }

        getViewModel().handle(1, value)
    }

    /**
     * 用户数据更新
     */
    @VMProperty(name = 250100)
    fun onUserInfoChanged(item: Variant.Map) {
        // userInfo is assigned before onReceiveUserInfo runs, so implementations can already read
        // it while rendering.
        this.userInfo = item.copy()
        onReceiveUserInfo(item)
    }

    /**
     * 同 [onUserInfoChanged], 不过提供了一个普通方法
     * @param item 参与者属性字段
     */
    fun onReceiveUserInfo(item: Variant.Map)

}
