/*
 * Bridges a view model obtained with getViewModel to one IUpdateListView listener. Methods tagged
 * with VMProperty receive the load state, item count, department title and level, cache each value
 * in a field, and forward it to the listener if one is set. setUpdateListView replays every cached
 * value, so a listener attached late still receives the current state. Requests flow the other
 * way, through handle calls with numbered actions and Variant maps. The level is also copied into
 * InviteUserManager.level, which is shared outside this view.
 */
package com.tencent.wemeet.module.companycontacts.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "company_contacts")
class SelectInviteListLogicView @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {
    private val TAG = "SelectInviteListView:"

    /**
     * These defaults (false, "", 0, 0, "") are what setUpdateListView replays if no property has
     * arrived yet.
     */
    private var mVisible = false
    private var mString = ""
    private var mCount = 0L
    private var mLevel = 0L
    private var mTitle = ""

    private var mUpdateListView: IUpdateListView? = null

    /**
     * 数据加载状态
     */
    @VMProperty(name = 552532)
    fun onDataLoadState(data: Variant.Map) {
        // Each key is read only when present, so a map carrying just the wording keeps the
        // previous visibility, and the listener still receives both cached values.
        if (data.has("ArchListDataLoadStateFields_kBooleanVisible")) {
            mVisible = data.get("ArchListDataLoadStateFields_kBooleanVisible").asBoolean()
        }
        if (data.has("ArchListDataLoadStateFields_kStringWording")) {
            mString = data.get("ArchListDataLoadStateFields_kStringWording").asString()
        }
        if (mUpdateListView != null) mUpdateListView!!.onDataLoadState(mVisible, mString)
    }

    /**
     * 数据数量变更事件
     */
    @VMProperty(name = 101760)
    fun archListCountsChanged(data: Long) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${TAG}archListCountsChanged = $data", null, "unknown_file", "unknown_method", 0)
        // The count is cached before forwarding so that a later setUpdateListView can replay it.
        mCount = data
        if (mUpdateListView != null) mUpdateListView!!.archListCountsChanged(data)
    }

    /**
     * 部门的Title变更
     */
    @VMProperty(name = 401230)
    fun archListDeptTitle(data: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${TAG}archListDeptTitle = $data", null, "unknown_file", "unknown_method", 0)
        mTitle = data
        if (mUpdateListView != null) mUpdateListView!!.archListDeptTitle(data)
    }

    @VMProperty(name = 728197)
    fun archListLevel(level: Long) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${TAG}archListLevel = $level", null, "unknown_file", "unknown_method", 0)
        mLevel = level
        // The copy in InviteUserManager is updated even when no listener is attached.
        InviteUserManager.level = level
        if (mUpdateListView != null) mUpdateListView!!.archListLevel(level)
    }

    /**
     * Sends the go-up-one-department action with an empty map payload.
     */
    fun backUpperDepartmentAction() {
        getViewModel(this).apply {
            handle(
                302499,
                Variant.CREATOR.ofMap()
            )
        }
    }

    /**
     * Asks the view model to rebind items from index 0 up to count. For example, count 25 sends
     * begin 0 and end 25.
     */
    fun resetArchItemBindAction(count: Long) {
        getViewModel(this).apply {
            handle(
                730942,
                Variant.CREATOR.ofMap().apply {
                    set("ArchListResetArchItemBindIndexsFields_kIntegerBegin", 0)
                    set("ArchListResetArchItemBindIndexsFields_kIntegerEnd", count)
                }
            )
        }
    }

    /**
     * A new listener replaces the old one, and it immediately receives count, level, title and
     * load state in that order.
     */
    fun setUpdateListView(updateListView: IUpdateListView) {
        mUpdateListView = updateListView
        if (mUpdateListView != null) {
            mUpdateListView!!.apply {
                archListCountsChanged(mCount)
                archListLevel(mLevel)
                archListDeptTitle(mTitle)
                onDataLoadState(mVisible, mString)
            }
        }
    }

    override val viewModelType: Int get() {
        return 2
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }
}
