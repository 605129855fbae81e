/*
 * Binds one contact row to a view model of type 3, the same way as InviteUserActivityLogicView.
 * setArchItemIndexAction remembers the item and sends the position; archItemChanged then fills
 * that item and passes it to the callback. It also writes name, avatar token and id into the
 * received map under three extra keys. A copy of that map is then stored on the item's user field.
 * Its select and department commands are sent with no argument.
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
class InviteUserItemLogicView @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    MVVMView<StatefulViewModel> {

    /**
     * Cleared in onFinishInflate, so it must be set after inflation to receive items.
     */
    private var mItemCallBack: IInviteUserItemView? = null
    private var mItemView: InviteUserItem? = null

    override val viewModelType: Int
        get() = 3

    @VMProperty(name = 972296)
    fun archItemChanged(data: Variant.Map){
        // A nonzero type later becomes isFolder true, for example 1 gives true and 0 gives false.
        val isFolder = data.get("ArchListItemArchItemChangedFields_kIntegerType").asInteger()
        val isCheck = data.get("ArchListItemArchItemChangedFields_kIntegerSelectType").asInteger()
        val nickName = data.get("ArchListItemArchItemChangedFields_kStringName").asString()
        val sign = data.get("ArchListItemArchItemChangedFields_kStringTitle").asString()
        val userId = data.get("ArchListItemArchItemChangedFields_kStringId").asString()
        val headerUrl = data.get("ArchListItemArchItemChangedFields_kStringAvatarToken").asString()

        // Adds the name, avatar token and id again under nick_name, avatar_token and app_uid, so
        // the copy stored below carries both key sets.
        data.set("nick_name",nickName)
        data.set("avatar_token", headerUrl)
        data.set("app_uid", userId)

        // With no bound item, the map is still changed, but no item is filled and the callback is
        // not called.
        mItemView?.let {
            it.isSelect = isCheck
            it.headerUrl = headerUrl
            it.userId = userId
            it.userSign = sign
            it.userName = nickName
            it.isFolder = isFolder != 0L
            // The copy is taken after the three keys are added, so item.user includes them.
            it.user = data.copy()
            mItemCallBack?.onItemChanged(it)
        }

    }

    /**
     * The item is stored before the handle call, so a field update pushed back during that call
     * can already fill it.
     */
    fun setArchItemIndexAction(position: Int, itemView: InviteUserItem){
        this.mItemView = itemView

        val data = Variant.CREATOR.ofInt(position)
        this.getViewModel().handle(579154,data)

    }

    fun selectItemByIndexAction(){

        this.getViewModel().handle(913612)

    }
    fun departmentAction(){
        this.getViewModel().handle(435836)
    }

    fun setItemCallBack(call: IInviteUserItemView) {
        mItemCallBack = call
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        mItemCallBack = null
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
    }

}
