/*
 * Shows invited users as a horizontal row of avatars whose row count is set from outside. The
 * caller sets the count with notifyUserListSetChanged(count); each bound row gets a blank item and
 * its position, and the nested HasSelectedLogicItemView is asked to resolve that position. It
 * reports the user back through onItemChanged, which loads the avatar and wires the remove click.
 * The list overload and setEditMode only store their input and refresh every row.
 */
package com.tencent.wemeet.module.companycontacts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.module.companycontacts.model.InviteUserItem
import com.tencent.wemeet.module.companycontacts.modules.CompanyContactsModuleConfig
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter
import com.tencent.wemeet.sdk.meeting.AvatarView

@WemeetModule(name = CompanyContactsModuleConfig.NAME)
class HasInvitedUserHorizontalView(context: Context, attrs: AttributeSet) :
    RecyclerView(context, attrs) {
    /**
     * Item count and items come from the adapter overrides below, not from its data list.
     */
    private val mAdapter: MultiTypeBindableAdapter<InviteUserItem>

    companion object {
        const val TAG = "HasInvitedUserListView"
        const val NORMAL = 0
    }

    private var mMode = NORMAL
    private var mItemListener: IUserItemListener? = null
    private var mCount = 0

    init {
        // Orientation is set on the manager after it is created and attached.
        layoutManager = LinearLayoutManager(context)
        (layoutManager as LinearLayoutManager).orientation = LinearLayoutManager.HORIZONTAL
        // No item animator, so full refreshes redraw rows without change animations.
        itemAnimator = null
        mAdapter = object : MultiTypeBindableAdapter<InviteUserItem>() {
            override fun createViewHolder(
                inflater: SimpleLayoutInflater,
                viewType: Int
            ): BindableViewHolder<InviteUserItem> {
                return HasSelectedHorizontalViewHolder(inflater.inflate(R.layout.wm_item_selected_invite_activity))
            }

            // Row count follows mCount only; 0 shows no rows.
            override fun getItemCount(): Int = mCount

            // Each bind receives a new blank item; the real user arrives later through the
            // callback set in onBind.
            override fun getItem(position: Int): InviteUserItem = InviteUserItem()

            // Every row uses the one holder type.
            override fun getItemViewType(position: Int): Int = 0
        }
        adapter = mAdapter
    }

    /**
     * Replaces the adapter data and redraws every row; the row count still comes from mCount.
     */
    fun notifyUserListSetChanged(data: MutableList<InviteUserItem>) {
        mAdapter.data.clear()
        mAdapter.data.addAll(data)
        mAdapter.notifyDataSetChanged()
    }

    fun setEditMode(mode: Int) {
        mMode = mode
        mAdapter.notifyDataSetChanged()
    }

    fun setUserItemListener(l: IUserItemListener) {
        mItemListener = l
    }

    /**
     * For example, a count of 3 binds positions 0 to 2, each resolved by index in the logic view.
     */
    fun notifyUserListSetChanged(count: Int) {
        mCount = count
        mAdapter.notifyDataSetChanged()
    }

    inner class HasSelectedHorizontalViewHolder(itemView: View) :
        BindableViewHolder<InviteUserItem>(itemView) {
        //标签视图
        private val selectedHeaderItem: AvatarView = itemView.findViewById(R.id.selectedHeaderItem)
        private val selectedItemContent: LinearLayout = itemView.findViewById(R.id.selectedItemContent)
        private val hasSelectedLogicItemView: HasSelectedLogicItemView =
            itemView.findViewById(R.id.hasSelectedLogicItemView)

        override fun onBind(pos: Int, item: InviteUserItem) {
            // The callback is set again on every bind because a holder may be recycled from
            // another position.
            hasSelectedLogicItemView.setItemCallBack(object : IInviteUserItemView {
                override fun onItemChanged(user: InviteUserItem) {
                    updateItem(user)
                }
            })
            // Asks the logic view for the user at pos; the result comes back through
            // onItemChanged.
            hasSelectedLogicItemView.setInviteItemByIndexAction(pos, item)
        }

        override fun onSingleTap(pos: Int, item: InviteUserItem) {

        }

        fun updateItem(item: InviteUserItem) {
            // The listener captures this item's userId, so it is replaced on each update to remove
            // the user now shown.
            selectedItemContent.setOnClickListener {
                hasSelectedLogicItemView.removeItemAction(item.userId)
            }
            val user = item.user
            // The avatar is loaded only when a user map is present.
            if (user != null) {
                //回显头像
                selectedHeaderItem.loadByTokenAndNickname(user)
                // Gray-scale is turned off after loading so the avatar shows in colour.
                selectedHeaderItem.disableGrayScaleEffect()
            }
        }
    }
}
