/*
 * A RecyclerView that lists InviteUserItem rows in a vertical linear layout, with one row layout
 * for every item. notifyUserListSetChanged(list) clears and refills the adapter's own data list
 * and then redraws every row. The other overloads and setEditMode only redraw. Each row shows a
 * selection icon driven by isSelect, plus name and department, and either a folder look with an
 * arrow or the user's avatar. Tapping a row's content passes that item to the listener set through
 * setUserItemListener.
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
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "company_contacts")
class SearchListView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {


    companion object {
        private const val TAG = "InvitedUserListView"
        const val NORMAL = 0
    }

    private var mMode: Int = NORMAL
    /**
     * The adapter's data list is the only store of rows. getUserList returns mAdapter.data as is,
     * the same list that notifyUserListSetChanged(list) refills.
     */
    private val mAdapter: MultiTypeBindableAdapter<InviteUserItem>

    private var mItemListener: IUserItemListener? = null
    /**
     * 10 dp converted to pixels. It is used as right padding on the name and department texts.
     */
    private val mPaddingOff: Int
    // 判定为拖动的最小移动像素数
    private var mTouchSlop: Int
    private var mCount: Int = 0
    private var mContext: Context? = null

    init {
        mPaddingOff = DisplayUtil.dip2px(10f)
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
        layoutManager = LinearLayoutManager(context)
        // Fixed size tells the RecyclerView that data changes do not alter its own bounds. With
        // the item animator removed, full redraws happen without change animations.
        setHasFixedSize(true)
        itemAnimator = null
        mContext = context
        // createViewHolder ignores viewType, so every row inflates the same layout and binds
        // through UserViewHolder.
        mAdapter = object : MultiTypeBindableAdapter<InviteUserItem>() {
            override fun createViewHolder(
                inflater: MultiTypeBindableAdapter.SimpleLayoutInflater, viewType: Int
            ): BindableViewHolder<InviteUserItem> {
                return UserViewHolder(
                    inflater.inflate(R.layout.wm_item_selecte_invite_list)
                )
            }
        }
        adapter = mAdapter
    }

    fun getUserList(): List<InviteUserItem> {
        return mAdapter.data
    }

    fun notifyUserListSetChanged(list: List<InviteUserItem>) {
        // clear runs before addAll. Passing the very list returned by getUserList would therefore
        // empty it first and leave no rows.
        mAdapter.data.clear()
        mAdapter.data.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    fun setUserItemListener(listener: IUserItemListener) {
        mItemListener = listener
    }

    fun notifyUserListSetChanged() {
        mAdapter.notifyDataSetChanged()
    }

    fun notifyUserListSetChanged(count: Int) {
        // Stores the count and logs it, then redraws. The bound rows themselves come only from the
        // adapter's data.
        mCount = count
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${TAG}archListCountsChanged mCount$mCount", null, "unknown_file", "unknown_method", 0)
        mAdapter.notifyDataSetChanged()
    }

    fun setEditMode(mode: Int) {
        mMode = mode
        mAdapter.notifyDataSetChanged()
    }

    inner class UserViewHolder(itemView: View) : BindableViewHolder<InviteUserItem>(itemView) {

        private val selectIcon: ImageView = itemView.findViewById<View>(R.id.selectUserIcon) as ImageView
        private val selectName: TextView = itemView.findViewById<View>(R.id.selectName) as TextView
        private val selectSign: TextView = itemView.findViewById<View>(R.id.selectSign) as TextView
        private val selectHeaderView: ImageView = itemView.findViewById<View>(R.id.selectHeaderView) as ImageView
        private val selectAvatarView: AvatarView = itemView.findViewById<View>(R.id.selectAvatarView) as AvatarView
        private val arrowIcon: ImageView = itemView.findViewById<View>(R.id.arrowIcon) as ImageView
        private val itemContent: RelativeLayout = itemView.findViewById<View>(R.id.selectUserItemContent) as RelativeLayout

        override fun onBind(position: Int, item: InviteUserItem) {
            updateItem(item)
        }

        /**
         * Taps are not handled here. They go through the click listener that updateItem sets on
         * itemContent.
         */
        override fun onSingleTap(position: Int, item: InviteUserItem) {

        }

        private fun clickItem(mBean: InviteUserItem) {
            mItemListener?.onItemClick(mBean)
        }

        private fun updateItem(_item: InviteUserItem) {

            // Only the value 1 counts as selected. Any other value, such as 0, shows the
            // unselected icon.
            if (_item.isSelect == 1L) {
                selectIcon.setImageResource(R.drawable.wm_invite_icon_select)
            } else {
                selectIcon.setImageResource(R.drawable.wm_invite_icon_unselect)
            }
            selectName.text = _item.userName
            selectSign.text = _item.department
            // The padding is set again on every bind, so a reused holder always gets the same 10
            // dp right inset.
            selectName.setPadding(0, 0, mPaddingOff, 0)
            selectSign.setPadding(0, 0, mPaddingOff, 0)

            // Holders are reused, so each branch sets the arrow, department, folder icon and avatar
            // visibility to clear what an earlier row left behind.
            if (_item.isFolder) {
                arrowIcon.visibility = View.VISIBLE
                selectSign.visibility = View.GONE
                selectHeaderView.setImageResource(R.drawable.wm_invite_icon_group_mobile)
                selectAvatarView.visibility = View.GONE
                selectHeaderView.visibility = View.VISIBLE
            } else {
                arrowIcon.visibility = View.GONE
                selectSign.visibility = View.VISIBLE
                selectHeaderView.visibility = View.GONE
                // Only non-folder rows that have a user map load and show an avatar.
                selectAvatarView.visibility = if (_item.user != null) View.VISIBLE else View.INVISIBLE
                _item.user?.let {
                    selectAvatarView.load(it)
                    selectAvatarView.disableGrayScaleEffect()
                }
            }
            // The listener is replaced on every bind to capture the current item, so a reused
            // holder never reports the row it showed before.
            itemContent.setOnClickListener {
                clickItem(_item)
            }
        }

    }
}
