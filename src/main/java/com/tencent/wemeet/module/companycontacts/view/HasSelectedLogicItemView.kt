/*
 * Connects one invitee row to a view model of type 5. The row passes in its index and an item, and
 * item data comes back as a property update that fills that item and notifies the row. Removal
 * goes to the same view model, keyed by the user id. A change is applied only after
 * setInviteItemByIndexAction has stored an item, because changes are written into that stored
 * item.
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
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty

@Suppress("unused", "UNUSED_PARAMETER")
@WemeetModule(name = "company_contacts")
class HasSelectedLogicItemView @JvmOverloads constructor(
    context: Context? = null, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {
    var mItemCallBack: IInviteUserItemView? = null
    val TAG = "HasSelectedLogicItemView:"
    var mItem: InviteUserItem? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The callback is cleared once inflation finishes, so none is active until a holder calls
        // setItemCallBack.
        mItemCallBack = null
    }


    @VMProperty(name = 192966)
    fun onInviteItemChanged(data: Variant.Map) {
        val name =
            data["InviteListItemInviteItemChangedFields_kStringName"].asString()
        val title =
            data["InviteListItemInviteItemChangedFields_kStringTitle"].asString()
        val id =
            data["InviteListItemInviteItemChangedFields_kStringId"].asString()
        val token =
            data["InviteListItemInviteItemChangedFields_kStringAvatarToken"].asString()

        // Fill the keys the avatar view reads before handing a copy to the item
        data["nick_name"] = name
        data["avatar_token"] = token
        data["app_uid"] = id

        // If no item has been stored yet, the change is dropped and the callback is not called.
        mItem?.also {
            it.userName = name
            it.userSign = title
            it.userId = id
            it.user = data.copy()
            // The row's callback receives the same item object it passed in, now with its fields
            // filled.
            mItemCallBack?.apply {
                this.onItemChanged(it);
            }
        }
    }

    fun removeItemAction(id: String) {
        val data = Variant.ofMap()
        data["InviteListItemRemoveItemFields_kStringId"] =
            id
        getViewModel(this).handle(
            450224,
            data
        )
    }

    fun setInviteItemByIndexAction(pos: Int, item: InviteUserItem) {
        // The item is stored before the index is sent, so a change delivered during or after this
        // call is written into this item.
        mItem = item
        val data = Variant.ofInteger(pos)
        getViewModel(this).handle(
            922312,
            data
        )
    }

    fun setItemCallBack(itemCallBack: IInviteUserItemView) {
        this.mItemCallBack = itemCallBack
    }

    @Suppress("unused")
    override val viewModelType: Int get() = 5;
}
