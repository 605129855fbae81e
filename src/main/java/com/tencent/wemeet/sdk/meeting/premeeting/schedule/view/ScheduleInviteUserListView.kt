/*
 * Shows the selected contacts' avatars in a horizontal row. Each time a new list is pushed in, the
 * row scrolls so the last avatar comes into view. smoothMoveToPosition covers targets before,
 * inside or after the visible range; for a target after it, the adjustment finishes in two steps
 * through the idle scroll listener. Tapping an avatar reports only its position to the
 * IUserItemListener.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.meeting.AvatarView

/**
 * 预约会议选中联系人列表布局
 */
@WemeetModule(name = "app")
class ScheduleInviteUserListView : RecyclerView {
    /**
     * 列表相关适配器
     */
    private val mAdapter: BindableAdapter<Variant.Map>

    /**
     * 外部监听器
     */
    private var mListener: IUserItemListener? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        layoutManager = LinearLayoutManager(context)
        (layoutManager as LinearLayoutManager).orientation = LinearLayoutManager.HORIZONTAL
        itemAnimator = null
        mAdapter = BindableAdapter({ itemView: View -> UserViewHolder(itemView) }, R.layout.wm_schedule_user_invite_item)
        adapter = mAdapter
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Runs when a scroll stops. If smoothMoveToPosition left a pending target, this
                // second pass brings that target to the left edge.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mShouldScroll) {
                        mShouldScroll = false
                        smoothMoveToPosition(mToPosition)
                    }
                }
            }
        })
    }

    /**
     * 目标项是否在最后一个可见项之后
     */
    private var mShouldScroll = false

    /**
     * 记录即将展示的目标位置
     */
    private var mToPosition = 0

    /**
     * 平滑滚动到指定位置
     */
    private fun smoothMoveToPosition(position: Int) {
        // On an empty list, the call from notifyUserListSetChanged passes itemCount - 1 = -1 and
        // returns here.
        if (position < 0) {
            // 非法位置
            return
        }
        // The first and last attached children give the range of laid-out positions, which decides
        // which of the three scroll cases applies.
        val firstItem = getChildLayoutPosition(getChildAt(0))
        val lastItem = getChildLayoutPosition(getChildAt(childCount - 1))
        if (position < firstItem) {
            // 如果目标项在第一个可见项之前，使用smoothScrollToPosition()
            smoothScrollToPosition(position)
        } else if (position <= lastItem) {
            // 如果目标项已经可见，计算并滚动到屏幕可视的位置
            val movePosition = position - firstItem
            // Example: with positions 3–7 attached and a target of 5, movePosition is 2. The list
            // scrolls by that child's left offset, say 240 px, so the target lines up at the left
            // edge.
            if (movePosition in 0 until childCount) {
                val left = getChildAt(movePosition).left
                smoothScrollBy(left, 0)
            }
        } else {
            // 如果目标项在最后一个可见项之后，使用smoothScrollToPosition()，并设置一个标记，使得滚动后将目标项滚动到可见位置
            smoothScrollToPosition(position)
            // Example: with positions 3–7 attached and a target of 10, the first scroll only
            // brings 10 into view. When scrolling goes idle, the listener calls this again, 10 now
            // falls in the visible case, and it is shifted to the left edge.
            mShouldScroll = true
            mToPosition = position
        }
    }

    /**
     * 刷新数据
     */
    fun notifyUserListSetChanged(data: List<Variant.Map>) {
        // Replaces the contents in place because the holders read mAdapter.data.
        mAdapter.data.clear()
        mAdapter.data.addAll(data)
        mAdapter.notifyDataSetChanged()
        // 滚动到最右位置
        smoothMoveToPosition(mAdapter.itemCount - 1)
    }

    /**
     * 设置外部监听器
     */
    fun setUserItemListener(l: IUserItemListener) {
        mListener = l
    }

    /**
     * 列表ItemViewHolder
     */
    inner class UserViewHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {
        val avatarView = itemView.findViewById<AvatarView>(R.id.ivAvatar)
        override fun onBind(pos: Int, item: Variant.Map) {
            avatarView.load(item)
            avatarView.disableGrayScaleEffect()
        }

        override fun onSingleTap(pos: Int, item: Variant.Map) {
            // Only the tapped position is passed on, so the listener must map it back to its own
            // copy of the list.
            mListener?.onSearchUserSelected(pos)
        }
    }

    /**
     * Item交互监听事件
     */
    interface IUserItemListener {
        /**
         * Receives the adapter position of the tapped avatar.
         */
        fun onSearchUserSelected(pos: Int)
    }
}
