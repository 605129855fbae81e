/*
 * Bridges a search list UI and the view model. Query results pushed by the view model are turned
 * into InviteUserItem rows and handed to the attached ISearchListView. Search-box texts from UI
 * updates are cached, and search, enter-search and toggle-selection events are sent back as view
 * model events. The cached texts reach the list view only inside setISearchListView. Texts that
 * arrive later are stored but not forwarded until a list view is set again, and results that
 * arrive while no list view is set are dropped by the safe call.
 */
package com.tencent.wemeet.module.companycontacts.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tencent.wemeet.module.companycontacts.model.InviteUserItem
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "company_contacts")
class SearchInviteUserLogicView @JvmOverloads constructor(
    context: Context? = null, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {
    override val viewModelType: Int
        get() = 6

    private val TAG = "SelectInviteListView:"
    /**
     * Stays null until setISearchListView is called.
     */
    private var mSearchListView: ISearchListView? = null
    /**
     * These three texts start empty. If setISearchListView runs before onUiUpdate, the list view
     * receives empty strings.
     */
    private var mEditTips = ""
    private var mEditEmptyTips = ""
    private var mCancelStr = ""

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
    }

    @VMProperty(name = 473338)
    fun onQueryListChanged(params: Variant.List) {
        // Each list element is read as a map. A missing key leaves that InviteUserItem field at
        // its default.
        val userList = params.map {
            val user = it.asMap()
            val inviteUserItem = InviteUserItem()
            if (user.has("nickname")) {
                inviteUserItem.userName = user.get("nickname").asString()
            }

            if (user.has("app_uid")) {
                inviteUserItem.userId = user.get("app_uid").asString()
            }
            if (user.has("department")) {
                inviteUserItem.department = user.get("department").asString()
            }
            // The boolean is turned into a number: true gives 1 and false gives 0. SearchListView
            // shows the selected icon only when isSelect equals 1.
            if (user.has("is_selected")) {
                if (!user.get("is_selected").asBoolean()) {
                    inviteUserItem.isSelect = 0
                } else {
                    inviteUserItem.isSelect = 1
                }
                // The user map is copied only when is_selected is present. Rows without it keep
                // user null, and SearchListView then hides their avatar.
                inviteUserItem.user = user.copy()
            }
            return@map inviteUserItem
        }
        mSearchListView?.updateSearchList(userList)
    }

    @VMProperty(name = 1032461)
    fun onShowQueryListLoading(pram: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, TAG + "onShowQueryListLoading = " + pram.toString(), null, "unknown_file", "unknown_method", 0)
    }

    @VMProperty(name = 137229)
    fun onUiUpdate(params: Variant.Map) {
        // All three keys are read on every update, replacing the cached texts together.
        mEditTips = params.get("QueryListUiUpdateFields_kStringSearchEditTips").asString()
        mEditEmptyTips = params.get("QueryListUiUpdateFields_kStringSearchEditEmptyTips").asString()
        mCancelStr = params.get("QueryListUiUpdateFields_kStringSearchCancel").asString()
    }

    fun setISearchListView(searchListView: ISearchListView) {
        mSearchListView = searchListView
        mSearchListView?.updateUI(mEditTips, mEditEmptyTips, mCancelStr)
    }

    /*
    更新选中用户的选中状态
     */
    fun updateSelectQueryListAction(uid: String) {
        // The uid is sent under the app_uid key, so it should be the same value that
        // onQueryListChanged put into InviteUserItem.userId.
        val queryListEventUpdateSelectParams = Variant.CREATOR.ofMap().apply {
            set(
                "QueryListUpdateSelectQueryListFields_kStringAppUid", uid
            )
        }
        getViewModel().handle(285724, queryListEventUpdateSelectParams)
    }

    fun enterSearchAction() {
        getViewModel().handle(453004)
    }

    /*
    按搜索框输入值查询联系人成员信息
     */
    fun queryListAction(key: String) {
        // The key is passed exactly as given, with no trimming or empty check, so any filtering of
        // blank input is left to the view model.
        val queryListSearchAction = Variant.CREATOR.ofMap().apply {
            set("QueryListQueryListContactFields_kStringKey", key)
        }
        getViewModel().handle(734767, queryListSearchAction)
    }
}
