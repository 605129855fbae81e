/*
 * Shows a list of invite candidates, people and folders, in a RecyclerView. The adapter's row
 * count comes from mCount, which is set by notifyUserListSetChanged(size), not from the size of
 * the data list. Each bind passes the position and a blank InviteUserItem to the row's
 * InviteUserItemLogicView. That view reports the resolved item back through onItemChanged, and
 * only then does updateItem draw the row. Taps flip the item's selection and notify both the logic
 * view and the IUserItemListener.
 */
package com.tencent.wemeet.module.companycontacts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.module.companycontacts.model.InviteUserItem
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter
import com.tencent.wemeet.sdk.meeting.AvatarView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(
    name = "company_contacts"
)
class InvitedUserListView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    companion object {
        /**
         * This is the default value of mMode until setEditMode changes it.
         */
        const val NORMAL = 0
        const val TAG = "InvitedUserListView"
    }

    private val mAdapter: MultiTypeBindableAdapter<InviteUserItem>
    private var mItemListener: IUserItemListener? = null
    private val mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * This is the row count the adapter reports, and it starts at zero, so nothing shows until
     * notifyUserListSetChanged(size) is called.
     */
    private var mCount: Int = 0
    private var mMode: Int = NORMAL
    /**
     * This holds the adapter's backing data, which is filled by notifyUserListSetChanged(data).
     * Rows do not read it, because getItem returns a new blank item.
     */
    val userList: List<InviteUserItem>
        get() = mAdapter.data

    init {
        layoutManager = LinearLayoutManager(context)
        setHasFixedSize(true)
        // With no item animator, each notifyDataSetChanged rebinds rows without change animations.
        itemAnimator = null

        mAdapter =
            object : MultiTypeBindableAdapter<InviteUserItem>() {

                override fun createViewHolder(
                    inflater: MultiTypeBindableAdapter.SimpleLayoutInflater, viewType: Int
                ): BindableViewHolder<InviteUserItem> {
                    return UserViewHolder(inflater.inflate(R.layout.wm_item_selecte_invite_list))
                }

                override fun getItemCount(): Int {
                    return mCount
                }

                // The position is ignored here, and the real content is resolved by the logic view
                // in onBind.
                override fun getItem(position: Int): InviteUserItem {
                    return InviteUserItem()
                }
            }
        adapter = mAdapter
    }

    internal inner class UserViewHolder(itemView: View) :
        BindableViewHolder<InviteUserItem>(itemView) {
        private val selectIcon: ImageView = itemView.findViewById(R.id.selectUserIcon)
        private val selectName: TextView = itemView.findViewById(R.id.selectName)
        private val selectSign: TextView = itemView.findViewById(R.id.selectSign)
        private val selectHeaderView: ImageView = itemView.findViewById(R.id.selectHeaderView)
        private val selectAvatarView: AvatarView = itemView.findViewById(R.id.selectAvatarView)
        private val inviteSelectItemView: InviteUserItemLogicView =
            itemView.findViewById(R.id.inviteSelectItemView)
        private val arrowIcon: ImageView = itemView.findViewById(R.id.arrowIcon)
        private val itemContent: RelativeLayout =
            itemView.findViewById(R.id.selectUserItemContent)

        /**
         * Any value other than 1 becomes 1, so a partly selected folder (2) turns fully selected,
         * and a selected item turns 0. Folders go to departmentAction and onItemFolderClick, while
         * people go to selectItemByIndexAction and onItemClick.
         */
        private fun clickItem(item: InviteUserItem) {
            if (item.isSelect == 1L) {
                item.isSelect = 0L
            } else {
                item.isSelect = 1L
            }
            if (item.isFolder) {
                inviteSelectItemView.departmentAction()
                mItemListener?.onItemFolderClick(item)
            } else {
                inviteSelectItemView.selectItemByIndexAction()
                mItemListener?.onItemClick(item)
            }
        }

        /**
         * Tapping the checkbox always counts as an item click, even for folders, so it never opens
         * a folder. Here the listener runs before the logic view action, which is the reverse of
         * clickItem.
         */
        private fun clickSelectItem(item: InviteUserItem) {
            if (item.isSelect == 1L) {
                item.isSelect = 0L
            } else {
                item.isSelect = 1L
            }
            mItemListener?.onItemClick(item)
            inviteSelectItemView.selectItemByIndexAction()
        }

        /**
         * A new callback is registered on every bind, so a recycled holder draws whatever its
         * current logic view reports.
         */
        override fun onBind(pos: Int, item: InviteUserItem) {
            inviteSelectItemView.setItemCallBack(object : IInviteUserItemView {
                override fun onItemChanged(user: InviteUserItem) {
                    // handle the change of user
                    updateItem(user)
                }
            })
            // The logic view resolves the item for this position and replies through the callback
            // registered just above.
            inviteSelectItemView.setArchItemIndexAction(pos, item)
        }

        internal fun updateItem(item: InviteUserItem) {
            // 1 = selected, 2 = partially selected, anything else = unselected
            when (item.isSelect) {
                1L -> selectIcon.setImageResource(
                    R.drawable.wm_invite_icon_select
                )
                2L -> selectIcon.setImageResource(
                    R.drawable.wm_checkbox_halfselect
                )
                else -> selectIcon.setImageResource(
                    R.drawable.wm_invite_icon_unselect
                )
            }
            selectName.text = item.userName
            selectSign.text = item.userSign
            // For a folder, the group icon and arrow replace the avatar, and the sign line is
            // hidden.
            if (item.isFolder) {
                arrowIcon.visibility = View.VISIBLE
                selectSign.visibility = View.GONE
                selectHeaderView.setImageResource(R.drawable.wm_invite_icon_group_mobile)
                selectAvatarView.visibility = View.GONE
                selectHeaderView.visibility = View.VISIBLE
            } else {
                selectAvatarView.visibility = View.VISIBLE
                selectHeaderView.visibility = View.GONE
                // INVISIBLE, not GONE, keeps the arrow's space so that person rows stay aligned
                // with folder rows.
                arrowIcon.visibility = View.INVISIBLE
                selectSign.visibility = View.VISIBLE
                val user = item.user
                if (user != null) {
                    selectAvatarView.loadByTokenAndNickname(user)
                    selectAvatarView.disableGrayScaleEffect()
                }
            }
            // The listeners are set again on each update, so the lambdas capture the latest item
            // instance.
            itemContent.setOnClickListener { clickItem(item) }
            selectIcon.setOnClickListener { clickSelectItem(item) }
        }

        override fun onSingleTap(pos: Int, item: InviteUserItem) {
        }
    }

    fun notifyUserListSetChanged(data: List<InviteUserItem>) {
        mAdapter.data.clear()
        mAdapter.data.addAll(data)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * This stores the mode and rebinds every row.
     */
    fun setEditMode(mode: Int) {
        mMode = mode
        mAdapter.notifyDataSetChanged()
    }

    fun setUserItemListener(l: IUserItemListener) {
        this.mItemListener = l
    }

    fun notifyUserListSetChanged() {
        mAdapter.notifyDataSetChanged()
    }

    /**
     * This sets the row count used by getItemCount, logs it at level 6 under the default tag, and
     * then rebinds all rows.
     */
    fun notifyUserListSetChanged(size: Int) {
        this.mCount = size
        val tag = LogTag.DEFAULT
        LoggerHolder.log(
            6, tag.name, "${TAG}archListCountsChanged mCount${mCount}",
            null, "unknown_file", "unknown_method", 0
        )
        mAdapter.notifyDataSetChanged()
    }
}
