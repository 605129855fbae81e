/*
 * Shows contact search results for meeting invites as a vertical list, one row per Variant.Map
 * entry with avatar, nickname, department and a selection mark. The caller replaces the whole
 * result list through notifyUserListSetChanged, which hands it to the adapter and logs each
 * entry's app_uid. Row clicks reach whatever listener was passed to setOnItemClickListener, which
 * is forwarded to the adapter unchanged.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.meeting.AvatarView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name="app")
class ScheduleInviteUserSearchListView(context: Context, attrs: AttributeSet) :
        RecyclerView(context, attrs) {
    private val mAdapter: BindableAdapter<Variant.Map>

    init {
        layoutManager = LinearLayoutManager(context)
        // With no item animator, rows redraw at once when the whole list is replaced.
        itemAnimator = null
        // The adapter inflates wm_search_contacts_list_item for each row and binds it through
        // UserViewHolder.
        mAdapter = BindableAdapter({ UserViewHolder(it) }, R.layout.wm_search_contacts_list_item)
        adapter = mAdapter
    }

    inner class UserViewHolder(itemView: View)
        : BindableViewHolder<Variant.Map>(itemView) {
        private val avatarView =
                itemView.findViewById<AvatarView>(R.id.ivAvatar)
        private val ivSelectState = itemView.findViewById<ImageView>(R.id.ivSelectState)
        private val tvUserName = itemView.findViewById<TextView>(R.id.tvSearchContactsName)
        private val tvDepartment = itemView.findViewById<TextView>(R.id.tvSearchContactsDepartment)
        override fun onBind(pos: Int, item: Variant.Map) {
            avatarView.load(item)
            avatarView.disableGrayScaleEffect()
            tvUserName.text = item.getString("nickname")
            tvDepartment.text = item.getString("department")
            // Unlike the invited list, the mark shows in every row, so the status alone decides
            // the image.
            ivSelectState.visibility = View.VISIBLE //所有项都不隐藏勾选标识
            // Status 0 is unselected, 1 is selected and 2 is greyed out; any other value clears
            // the image with resource 0, leaving a visible but empty mark.
            when (item.getInt("select_status")) {
                0 -> ivSelectState.setImageResource(R.drawable.wm_schedule_select_normal) //未选中
                1 -> ivSelectState.setImageResource(R.drawable.wm_schedule_select_press) //已选中
                2 -> ivSelectState.setImageResource(R.drawable.wm_schedule_select_disable) //置灰，不可点击
                else -> ivSelectState.setImageResource(0)
            }
        }
    }

    fun notifyUserListSetChanged(data: List<Variant.Map>) {
        mAdapter.notifyDataSetChanged(data)
        // Joins every entry's app_uid with the default ", " separator, so two entries "a" and "b"
        // log "app uids = a, b".
        LoggerHolder.log(7, LogTag.DEFAULT.name, "app uids = "+data.joinToString { it.getString("app_uid") }, null, "unknown_file", "unknown_method", 0)
    }

    fun setOnItemClickListener(listener: BaseBindableAdapter.OnItemClickListener<Variant.Map>) {
        mAdapter.setOnItemClickListener(listener)
    }

    companion object {
        const val TAG = "InMeetingUserListView"
    }
}
