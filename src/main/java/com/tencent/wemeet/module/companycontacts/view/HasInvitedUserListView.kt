/*
 * Shows the selected invitees as a vertical list whose row count is set from outside and whose
 * rows are filled in by position. Each row holds a HasSelectedLogicItemView. Binding a row
 * installs a callback on it and passes it the row index and a fresh item. When that view reports
 * the item changed, the holder writes the name, sign and avatar into the row. Tapping the row or
 * its delete button asks the same logic view to remove the user by id, and count, data and mode
 * changes all redraw the whole list.
 */
package com.tencent.wemeet.module.companycontacts.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.module.companycontacts.model.InviteUserItem
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter
import com.tencent.wemeet.sdk.meeting.AvatarView

@Suppress("DEPRECATION")
@WemeetModule(name = "company_contacts")
class HasInvitedUserListView(context: Context, attrs: AttributeSet) :
    RecyclerView(context, attrs) {

    val mAdapter: MultiTypeBindableAdapter<InviteUserItem>
    var mItemListener: IUserItemListener? = null
    var mCount = 0
    var mMode = NORMAL

    init {
        layoutManager = LinearLayoutManager(context)
        setHasFixedSize(true)
        // With no item animator, the full-list refreshes below redraw rows in place without change
        // animations.
        itemAnimator = null
        mAdapter = object : MultiTypeBindableAdapter<InviteUserItem>() {
            // There is only one row layout, so every position uses view type 0.
            override fun getItemViewType(position: Int): Int {
                return 0
            }

            // The row count comes only from mCount, which notifyUserListSetChanged(Int) sets; for
            // example, a count of 3 gives rows 0, 1 and 2.
            override fun getItemCount(): Int {
                return mCount
            }

            // Each bind gets a new empty item, and HasSelectedLogicItemView.onInviteItemChanged
            // fills its fields later.
            override fun getItem(position: Int): InviteUserItem {
                return InviteUserItem()
            }

            override fun createViewHolder(
                inflater: SimpleLayoutInflater,
                viewType: Int
            ): BindableViewHolder<InviteUserItem> {
                return HasSelectedUserViewHolder(inflater.inflate(R.layout.wm_item_selected_invite_list));
            }
        }
        adapter = mAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyUserListSetChanged(data: List<InviteUserItem>) {
        mAdapter.data.clear()
        mAdapter.data.addAll(data)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Setting the count and redrawing every row rebinds each visible row, so each one asks again
     * for its contents by index.
     */
    fun notifyUserListSetChanged(count: Int) {
        mCount = count
        mAdapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setEditMode(mode: Int) {
        mMode = mode
        mAdapter.notifyDataSetChanged()
    }

    fun setUserItemListener(l: IUserItemListener) {
        mItemListener = l
    }

    inner class HasSelectedUserViewHolder(itemView: View) :
        BindableViewHolder<InviteUserItem>(itemView) {
        val selectedName: TextView = itemView.findViewById(R.id.selectedName)
        val selectAvatarView: AvatarView = itemView.findViewById(R.id.selectedHeaderView)

        val hasSelectedContent: RelativeLayout = itemView.findViewById(R.id.hasSelectedContent)
        val selectedSign: TextView = itemView.findViewById(R.id.selectedSign)
        val deleteBtn: ImageView = itemView.findViewById(R.id.deleteBtn)


        val hasSelectedLogicItemViewF: HasSelectedLogicItemView =
            itemView.findViewById(R.id.hasSelectedLogicItemViewF)


        /**
         * The callback is set before the index is passed on, so an item change reported for this
         * row reaches updateItem. Because holders are recycled, each bind replaces both the
         * callback and the logic view's current item.
         */
        override fun onBind(pos: Int, item: InviteUserItem) {
            hasSelectedLogicItemViewF.setItemCallBack(object : IInviteUserItemView {
                override fun onItemChanged(user: InviteUserItem) {
                    updateItem(user);
                }

            })
            hasSelectedLogicItemViewF.setInviteItemByIndexAction(
                pos,
               item
            )
        }

        private fun updateItem(item: InviteUserItem) {

            selectedName.text = item.userName;
            selectedSign.text = item.userSign
            val user = item.user
            // With no user map, the avatar keeps whatever an earlier binding of this recycled row
            // loaded.
            user?.also {
                selectAvatarView.loadByTokenAndNickname(it)
                selectAvatarView.disableGrayScaleEffect()
            }
            // The row body and the delete button both remove the user by the userId captured at
            // this update.
            hasSelectedContent.setOnClickListener{
                hasSelectedLogicItemViewF.removeItemAction(item.userId)
            }
            deleteBtn.setOnClickListener{
                hasSelectedLogicItemViewF.removeItemAction(item.userId)
            }

        }

        override fun onSingleTap(pos: Int, item: InviteUserItem) {
        }
    }

    companion object {
        const val TAG = "HasInvitedUserListView"
        const val NORMAL = 0
    }
}
