/*
 * A vertical list of webinar permission requests, each row offering accept and reject buttons.
 * Callers push a Variant.List through notifyDataChange, the BindableAdapter builds a
 * PermissionHolder per row from the item layout, and each holder reads its fields from the item's
 * map. Button taps go out through the PermissionHandler together with the request's permission id,
 * so setPermissionHandler must be called before any row can be tapped.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.permission

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmWebinarPermissionItemViewBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder

class WebinarPermissionRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * This is lateinit, so a tap before setPermissionHandler throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPermissionHandler: PermissionHandler

    /**
     * Starts with an empty Variant list, so the view shows no rows until notifyDataChange is
     * called.
     */
    private val mAdapter: BindableAdapter<Variant> = BindableAdapter(
        { PermissionHolder(it) },
        R.layout.wm_webinar_permission_item_view,
        Variant.CREATOR.newList(),
    )

    init {
        layoutManager = LinearLayoutManager(context)
        // A null item animator turns off RecyclerView's add, remove and change animations.
        itemAnimator = null
        adapter = mAdapter
    }

    fun notifyDataChange(list: Variant.List) {
        mAdapter.notifyDataSetChanged(list)
    }

    fun setPermissionHandler(handler: PermissionHandler) {
        mPermissionHandler = handler
    }

    interface PermissionHandler {
        fun handlePermission(id: String, accept: Boolean)
    }

    inner class PermissionHolder(itemView: View) : BindableViewHolder<Variant>(itemView) {
        private val binding = WmWebinarPermissionItemViewBinding.bind(itemView)

        override fun onBind(pos: Int, item: Variant) {
            val map = item.asMap()
            binding.tvNick.text = map.getString("ApplyPermissionListListUIFields_kStringApplyPermissionInfoNickName")
            binding.tvRole.text = map.getString("ApplyPermissionListListUIFields_kStringApplyPermissionInfoRole")
            binding.btnReject.text = map.getString("ApplyPermissionListListUIFields_kStringApplyPermissionInfoRejectButtonTitle")
            binding.btnAccept.text = map.getString("ApplyPermissionListListUIFields_kStringApplyPermissionInfoConfirmButtonTitle")
            binding.permissionDesc.text = map.getString("ApplyPermissionListListUIFields_kStringApplyPermissionInfoPermissionDesc")
            binding.ivAvatar.load(map)
            // Read once per bind and captured by both listeners. Because the listeners are
            // replaced on every bind, a recycled holder reports the id of the item it currently
            // shows.
            val permissionId = map.getString("ApplyPermissionListListUIFields_kStringApplyPermissionInfoPermissionId")
            binding.btnAccept.setOnClickListener {
                mPermissionHandler.handlePermission(permissionId, true)
            }

            binding.btnReject.setOnClickListener {
                mPermissionHandler.handlePermission(permissionId, false)
            }
        }
    }
}
