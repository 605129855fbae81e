/*
 * Lists contact search results with a single row layout. Callers push data through
 * notifyListSetChanged, which hands the list to a BindableAdapter and logs each entry's
 * english_name. Each row shows nickname, department and avatar. A tap hides the soft keyboard and
 * reports the row's adapter position to the OnSelectItemListener.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.meeting.AvatarView
import com.tencent.wemeet.sdk.util.KeyboardUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class SearchContactsListView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    companion object {
        const val TAG = "InMeetingUserListView"
    }

    private val mAdapter: BindableAdapter<Variant.Map>
    /**
     * lateinit, so any read before setViewModel throws.
     */
    private lateinit var mContactsViewModelViewModel: StatefulViewModel

    interface OnSelectItemListener {
        fun onSelectItem(index: Int)
    }

    private var mOnSelectItemListener: OnSelectItemListener? = null

    fun notifyListSetChanged(data: List<Variant.Map>) {
        mAdapter.notifyDataSetChanged(data)
        // Entries are joined with the default comma separator.
        LoggerHolder.log(7, LogTag.DEFAULT.name, "app uids = " + data.joinToString {
            it.getString("english_name")
        }, null, "unknown_file", "unknown_method", 0)
    }

    fun setOnSelectItemListener(listener: OnSelectItemListener) {
        this.mOnSelectItemListener = listener
    }

    fun setViewModel(contactsViewModel: StatefulViewModel) {
        this.mContactsViewModelViewModel = contactsViewModel
    }

    internal inner class UserListViewHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {
        private val contactsName = itemView.findViewById<TextView>(R.id.tvSearchContactsName)
        private val contactsDepartment = itemView.findViewById<TextView>(R.id.tvSearchContactsDepartment)
        private val avatarView = itemView.findViewById<AvatarView>(R.id.ivAvatar)

        override fun onBind(pos: Int, item: Variant.Map) {
            contactsName.text = item.getString("nickname")
            contactsDepartment.text = item.getString("department")
            // Writes into the item map itself, copying english_name to app_uid. It must come
            // before avatarView.load, which receives this same map.
            item["app_uid"] = item.getString("english_name")
            avatarView.load(item)
        }

        override fun onSingleTap(pos: Int, item: Variant.Map) {
            KeyboardUtil.hideSoftInput(this@SearchContactsListView)
            // Only the position is passed, so the listener must look the row up in the list it
            // supplied.
            mOnSelectItemListener?.onSelectItem(pos)
        }
    }

    init {
        layoutManager = LinearLayoutManager(context)
        itemAnimator = null
        // Every row uses UserListViewHolder on the same layout; mAdapter is a val without an
        // initializer, so it has to be assigned here.
        mAdapter = BindableAdapter({ itemView: View -> UserListViewHolder(itemView) }, R.layout.wm_search_contacts_list_item)
        adapter = mAdapter
    }
}
