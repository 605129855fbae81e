/*
 * Binds one contact row to a view model of type 3. The caller passes a row position and an
 * InviteUserItem to setArchItemIndexAction. The position is sent to the view model, which pushes
 * the row fields back through archItemChanged. Those fields are copied into the remembered item,
 * which is then handed to the IInviteUserItemView callback. Only the most recently bound item is
 * filled, since both item and callback live in single fields.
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

@WemeetModule(name = "company_contacts")
class InviteUserActivityLogicView @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    MVVMView<StatefulViewModel> {

    /**
     * Receives the filled item. It is cleared in onFinishInflate, so a callback set before
     * inflation finishes is lost.
     */
    private var mItemCallBack: IInviteUserItemView? = null
    /**
     * Item from the last setArchItemIndexAction; until one is set, pushed fields are dropped.
     */
    private var mItemView: InviteUserItem? = null

    override val viewModelType: Int
        get() = 3

    @VMProperty(name = 972296)
    fun archItemChanged(data: Variant.Map) {
        // Any nonzero type becomes isFolder true, so 1 gives true and 0 gives false; the select
        // type is kept as a raw integer.
        val isFolder = data.get("ArchListItemArchItemChangedFields_kIntegerType").asInteger()
        val isCheck = data.get("ArchListItemArchItemChangedFields_kIntegerSelectType").asInteger()
        val userName = data.get("ArchListItemArchItemChangedFields_kStringName").asString()
        val sign = data.get("ArchListItemArchItemChangedFields_kStringTitle").asString()
        val userId = data.get("ArchListItemArchItemChangedFields_kStringId").asString()
        val header = data.get("ArchListItemArchItemChangedFields_kStringAvatarToken").asString()
        // All fields are read first; with no bound item nothing is written and the callback is not
        // called.
        mItemView?.let {
            it.isSelect = isCheck
            it.headerUrl = header
            it.userId = userId
            it.userSign = sign
            it.userName = userName
            it.isFolder = isFolder != 0L
            mItemCallBack?.onItemChanged(it)
        }


    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        mItemCallBack = null
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
    }

    /**
     * The item is stored before the handle call, so an update pushed back during that call can
     * already fill it.
     */
    fun setArchItemIndexAction(position: Int, itemView: InviteUserItem) {
        this.mItemView = itemView

        val data = Variant.CREATOR.ofInt(position)
        this.getViewModel().handle(579154, data)

    }

    /**
     * Sends only an empty map, with no position.
     */
    fun selectItemByIndexAction() {
        val data = Variant.CREATOR.ofMap()
        this.getViewModel().handle(913612, data)

    }

    fun departmentAction() {
        val data = Variant.CREATOR.ofMap()
        this.getViewModel().handle(435836, data)
    }

    fun setItemCallBack(call: IInviteUserItemView) {
        mItemCallBack = call
    }
}
