/*
 * Connects a view model of type 4 to a listener that draws the selected-invitees bar. The view
 * model pushes values through the VMProperty methods: an OK-button enable flag, the selected count
 * and five UI strings. The count and strings are kept in fields and passed on to the
 * IHasSelectedUpdateListView listener when one is set. Action methods send numeric commands back
 * through getViewModel().handle. Because the listener can be set after values have already
 * arrived, setIHasSelectedUpdateListView replays the cached strings and count at once.
 */
package com.tencent.wemeet.module.companycontacts.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "company_contacts")
class HasSelectedLogicView @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    MVVMView<StatefulViewModel> {

    private val TAG = "HasSelectedLogicView:"

    /**
     * Listener that receives forwarded updates; it stays null until setIHasSelectedUpdateListView,
     * and every forward is skipped while it is null.
     */
    private var mUpdateList: IHasSelectedUpdateListView? = null;

    /**
     * Cached UI strings, empty until the first onUiUpdate; they are replayed to a listener set
     * later.
     */
    private var okBtn: String = ""
    private var inviteUsersText: String = ""
    private var inviteTitle: String = ""
    private var okBtnTextWithCount: String = ""
    private var cancelBtn: String = ""

    /**
     * Last selected count, starting at 0, kept so a listener set later still receives it.
     */
    private var mCount: Long = 0

    override val viewModelType: Int
        get() = 4

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
    }

    /**
     * The enable flag is only forwarded, never stored, so a listener set afterwards does not get
     * it on replay.
     */
    @VMProperty(name = 1028646)
    fun onEnableOkBtn(data: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${TAG}onEnableOkBtn = $data", null, "unknown_file", "unknown_method", 0)
        mUpdateList?.onEnableOkBtn(data)
    }

    @VMProperty(name = 420484)
    fun onInviteListCountsChanged(data: Long) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${TAG}onInviteListCountsChanged = $data", null, "unknown_file", "unknown_method", 0)
        // The new count is first sent as the end of the reset range: a count of 5 sends begin 0
        // and end 5. Only then is it cached and forwarded.
        resetInviteItemBindIndexsAction(data)
        mCount = data
        mUpdateList?.onSelectedListCountsChanged(data)
    }

    @VMProperty(name = 704978)
    fun onUiUpdate(data: Variant.Map) {
        // All five strings replace the cache even when no listener is set, so a later listener
        // gets the latest values.
        cancelBtn = data.get("InviteListUiUpdateFields_kStringCancelBtnText").asString()
        okBtn = data.get("InviteListUiUpdateFields_kStringOkBtnText").asString()
        okBtnTextWithCount = data.get("InviteListUiUpdateFields_kStringOkBtnTextWithCount").asString()
        inviteUsersText = data.get("InviteListUiUpdateFields_kStringInviteUsersText").asString()
        inviteTitle = data.get("InviteListUiUpdateFields_kStringInviteTitle").asString()
        val title = inviteTitle
        mUpdateList?.onUiUpdate(cancelBtn, okBtn, okBtnTextWithCount, inviteUsersText, title)

    }


    fun cancelAction() {
        getViewModel().handle(655219)

    }

    fun showSelectedAction() {
        getViewModel().handle(1056362)

    }

    fun selectedUsersAction() {
        getViewModel().handle(409572)

    }

    /**
     * Begin is fixed at 0 and end is the given count, both sent in one map with the command.
     */
    fun resetInviteItemBindIndexsAction(count: Long) {
        val map = Variant.CREATOR.ofMap()
        map.set("InviteListResetInviteItemBindIndexsFields_kIntegerBegin", 0)
        map.set("InviteListResetInviteItemBindIndexsFields_kIntegerEnd", count)
        getViewModel().handle(929589, map)

    }

    /**
     * Replays the cached strings and count right away; before any push this means four empty
     * strings, the cached title and a count of 0.
     */
    fun setIHasSelectedUpdateListView(call: IHasSelectedUpdateListView) {
        mUpdateList = call
        call.onUiUpdate(cancelBtn, okBtn, okBtnTextWithCount, inviteUsersText, inviteTitle)
        call.onSelectedListCountsChanged(mCount)
    }

}
