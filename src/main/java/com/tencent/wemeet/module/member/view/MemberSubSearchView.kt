/*
 * Binds the shared SubSearchView list UI to a view model. Attaching and detaching the view model
 * call attach and detach after the superclass hooks. Three @VMProperty handlers hand search
 * results, the waiting list and the user list to the base class's update methods. In the other
 * direction, searchUsers sends the typed keyword back to the view model as action 1108.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SubSearchView

/**
 *
 * 会中成员列表UI实现
 *
 */
@WemeetModule(name = "member")
class MemberSubSearchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SubSearchView(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    private val TAG = "MemberSubSearchView"

    /**
     * 初始化和界面显示相关的东西，放到OnStatelessInit方法里面处理
     */
    override fun onStatelessInit(params: Variant.Map) {
        super.onStatelessInit(params)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Runs after the superclass hook has handled the newly bound view model.
        attach()
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        detach()
    }

    override val viewModelType: Int
        get() = 3

    /**
     * 与用户数据相关的，放到OnStateChange中处理
     */
    override fun onStateChange(params: Variant.Map) {
        super.onStateChange(params)
    }

    /**
     * 搜索结果回调
     */
    @VMProperty(name = 250026)
    fun onSearchResult(params: Variant.Map) {
        Log.i(TAG, "onSearchResult MembersVm_kUpdateSearchUI")
        handleSearchResult(params)
    }

    /**
     * 更新等候区列表
     */
    @VMProperty(name = 250022)
    fun onWaitingUserListChanged(waitingUserList: Variant.List) {
        updateWaitingUserList(waitingUserList)
    }

    /**
     * 更新用户列表
     */
    @VMProperty(name = 250011)
    fun onUpdateUserList(list: Variant.List) {
        updateUserList(list)
    }

    /**
     * 处理搜索
     */
    override fun searchUsers(keyword: String?) {
        // A null keyword is sent as an empty search_text, so the map always carries a string for
        // that key.
        val params = Variant.CREATOR.newMap()
        params.set("search_text", keyword ?: "")
        Log.i(TAG, "doSearchUsers:${keyword ?: ""}")
        // The view model receives action 1108 with a map whose only entry is search_text.
        viewModel.handle(1108, params)
    }
}
