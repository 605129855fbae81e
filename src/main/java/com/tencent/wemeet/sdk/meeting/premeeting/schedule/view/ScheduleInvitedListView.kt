/*
 * Lists users already invited to a scheduled meeting, in one of two modes. In normal mode a row
 * can be swiped open to reveal a delete action; in edit mode swiping is off, a select mark is
 * shown and taps report selection changes. The view never changes select_status itself: taps and
 * deletes go by position to the IUserItemListener, and new states appear only after fresh data
 * comes back through notifyUserListSetChanged. setEditMode stores the mode and rebinds every row,
 * because onBind is where swipe and mark visibility follow the mode.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.meeting.AvatarView

@WemeetModule(name="app")
class ScheduleInvitedListView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {
    private val mAdapter: BindableAdapter<Variant.Map>
    /**
     * Read in onBind and onSingleTap; starts as NORMAL_MODE.
     */
    private var mMode: Int = NORMAL_MODE
    private var mListener: IUserItemListener? = null
    private var mTouchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop

    init {
        layoutManager = LinearLayoutManager(context)
        setHasFixedSize(true)
        itemAnimator = null
        mAdapter = BindableAdapter({ UserViewHolder(it) }, R.layout.wm_schedule_invited_list_item)
        adapter = mAdapter
    }

    fun notifyUserListSetChanged(data: List<Variant.Map>) {
        // Copies the entries into the adapter's own list, clearing it first so old rows do not
        // remain; later edits to the caller's list show only after another call.
        mAdapter.data.clear()
        mAdapter.data.addAll(data)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 普通模式 / 编辑模式
     * @param mode NORMAL_MODE 或 EDIT_MODE
     */
    fun setEditMode(mode: Int) {
        mMode = mode
        // Data is unchanged; this forces every visible row through onBind so the new mode takes
        // effect.
        mAdapter.notifyDataSetChanged()
    }

    fun setUserItemListener(l: IUserItemListener) {
        mListener = l
    }

    inner class UserViewHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {
        private val avatarView =
            itemView.findViewById<AvatarView>(R.id.ivAvatar)
        private val ivSelectState = itemView.findViewById<ImageView>(R.id.ivSelectState)
        private val tvUserName = itemView.findViewById<TextView>(R.id.tvSearchContactsName)
        private val tvDepartment = itemView.findViewById<TextView>(R.id.tvSearchContactsDepartment)
        private val mSwipeMenuLayout: SwipeMenuLayout = itemView.findViewById(R.id.swipeMenuLayout)

        init {
            itemView.findViewById<View>(R.id.swipeContent).setOnClickListener {
                mSwipeMenuLayout.isLeftSwipe
                // adapterPosition can be -1 (NO_POSITION) while the list is being refreshed, so
                // out-of-range taps are dropped.
                val pos = adapterPosition
                if (pos < 0 || pos >= mAdapter.data.size) {
                    return@setOnClickListener
                }
                onSingleTap(pos, mAdapter.data[pos])
            }
            itemView.findViewById<View>(R.id.del_item).setOnClickListener {
                // Closes the swipe menu before reporting, so the row is not left open when it is
                // recycled.
                mSwipeMenuLayout.quickClose()
                val pos = adapterPosition
                if (pos < 0) {
                    return@setOnClickListener
                }
                mListener?.onInvitedUserItemDeleted(pos)
            }
        }

        override fun onBind(pos: Int, item: Variant.Map) {
            // Swipe-to-delete works only in normal mode.
            mSwipeMenuLayout.setSwipeEnable(mMode == NORMAL_MODE)
            avatarView.load(item)
            avatarView.disableGrayScaleEffect()
            tvUserName.text = item.getString("nickname")
            tvDepartment.text = item.getString("department")
            // The mark shows only in edit mode; in normal mode the status image is set but hidden.
            ivSelectState.visibility = if (mMode == EDIT_MODE) View.VISIBLE else View.GONE
            // Here only 0 and 1 have images; status 2 or any other value clears the image.
            when (item.getInt("select_status")) {
                0 -> ivSelectState.setImageResource(R.drawable.wm_schedule_select_normal) //未选中
                1 -> ivSelectState.setImageResource(R.drawable.wm_schedule_select_press) //已选中
                else -> ivSelectState.setImageResource(0)
            }
        }

        /**
         * In normal mode taps do nothing; in edit mode status 0 reports a select, 1 an unselect,
         * and any other status is ignored.
         */
        override fun onSingleTap(pos: Int, item: Variant.Map) {
            if (mMode == EDIT_MODE) {
                when (item.getInt("select_status")) {
                    0 -> mListener?.onInvitedUserSelected(pos)
                    1 -> mListener?.onInvitedUserUnSelected(pos)
                    else -> {}
                }
            }
        }

    }

    /**
     * Positions are indices into the list last passed to notifyUserListSetChanged.
     */
    interface IUserItemListener {
        fun onInvitedUserSelected(pos: Int)
        fun onInvitedUserUnSelected(pos: Int)
        fun onInvitedUserItemDeleted(pos: Int)
    }

    companion object {
        const val TAG = "ScheduleInvitedListView"
        const val EDIT_MODE = 1
        const val NORMAL_MODE = 0
    }
}
