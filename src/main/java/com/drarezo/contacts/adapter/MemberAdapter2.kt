/*
 * Shows group members in a RecyclerView list with an optional multi-select checkbox and a swipe
 * menu on each row. MemberAdapter2 takes its rows from a ListAdapter diffed by a callback built
 * from the ChooseEnv. It hands every swipe-state method to a SwipeItemRecyclerMangerImpl. A full
 * bind sets the avatar, the owner/admin label, the texts, the checkbox and the click handlers. A
 * partial bind with payload 1 or 2 refreshes only the checkbox and swipe state.
 */
package com.drarezo.contacts.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.util.Attributes
import com.drarezo.UserHelper
import com.drarezo.contacts.choose.ChooseEnv
import com.drarezo.contacts.choose.item.MemberSelectedItem
import com.drarezo.contacts.choose.item.SelectedItem
import com.drarezo.widget.McButton
import com.drarezo.widget.McCheckBox
import com.branoro.connect.R
import com.branoro.glide.GlideUtil
import com.branoro.utils.OrgUtils

import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl
import com.daimajia.swipe.interfaces.SwipeAdapterInterface
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface

/**
 * env may be null, and then rows never show the checkbox and never enter multi-select.
 */
class MemberAdapter2(private val env: ChooseEnv?): ListAdapter<MemberSelectedItem, MemberAdapter2.MemberHolder>(DiffCallback(env)), SwipeItemMangerInterface, SwipeAdapterInterface {
    /** swipe manger */
    private val mItemManger = SwipeItemRecyclerMangerImpl(this)

    /** item listener */
    private var mGroupMemberItemClickListener: GroupMemberItemListener? = null

    /** 已经选择过的member的rtxNo */
    private var hasChooseUids: Array<String>? = null
    /** 是否允许侧滑 */
    private var mEnableSwipe = false
    /**
     * Compared as a String against each member's role to decide whether that row may swipe. The
     * ordering is lexicographic, so with the default "3" a role of "4" allows swiping and a role
     * of "1" does not.
     */
    private var mRole:String = "3"

    /**
     * Closes every open item except the one passed in.
     */
    override fun closeAllExcept(layout: SwipeLayout?) {
        mItemManger.closeAllExcept(layout)
    }

    override fun closeAllItems() {
        mItemManger.closeAllItems()
    }

    override fun closeItem(position: Int) {
        mItemManger.closeItem(position)
    }

    override fun getMode(): Attributes.Mode = mItemManger.mode

    override fun getOpenItems(): MutableList<Int> = mItemManger.openItems

    override fun getOpenLayouts(): MutableList<SwipeLayout?> = mItemManger.openLayouts


    override fun isOpen(position: Int): Boolean = mItemManger.isOpen(position)

    /**
     * indexOf finds the row by equals against currentList. Payload 2 makes onBindViewHolder
     * refresh only the checkbox's checked state. Returns false and notifies nothing when the item
     * is not in the list.
     */
    fun notifyItemChange(selectedItem: SelectedItem): Boolean {
        val index = currentList.indexOf(selectedItem)
        if (index > -1) {
            notifyItemChanged(index, 2)
            return true
        }
        return false
    }

    /**
     * Sends payload 2 to every row so all checkboxes re-read the env's selected set without a full
     * rebind.
     */
    fun notifySelectAll() {
        notifyItemRangeChanged(0, itemCount, 2)
    }

    override fun openItem(position: Int) {
        mItemManger.openItem(position)
    }

    override fun removeShownLayouts(layout: SwipeLayout?) {
        mItemManger.removeShownLayouts(layout)
    }

    fun setEnableSwipe(enableSwipe: Boolean) {
        mEnableSwipe = enableSwipe
    }

    fun setGroupMemberItemListener(listener: GroupMemberItemListener?) {
        this.mGroupMemberItemClickListener = listener
    }

    fun setHasChooseUids(uids: Array<String>?) {
        this.hasChooseUids = uids
    }

    override fun setMode(mode: Attributes.Mode?) {
        mItemManger.mode = mode
    }

    /**
     * Payload 1 makes every row re-evaluate checkbox visibility and swipe permission after
     * env.isMultiple changes.
     */
    fun setMultiple() {
        this.notifyItemRangeChanged(0, itemCount, 1)
    }

    fun setRole(role:String){
        mRole = role
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.p_contacts_recycle_item_group_member, parent, false)
        return MemberHolder(view)
    }

    /**
     * With no payloads this falls back to the full bind. Otherwise it handles each payload in
     * order, and any value other than 1 or 2 is ignored.
     */
    override fun onBindViewHolder(holder: MemberHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            for (flag in payloads) {
                if (flag == 1) {
                    env?.let {
                        holder.itemView.findViewById<McCheckBox>(R.id.checkbox).isVisible = it.isMultiple
                        val item = getItem(position)
                        it.setCheckBoxCanChooseOwn(holder.itemView.findViewById<McCheckBox>(R.id.checkbox), item)
                        val swipeLayout = holder.itemView.findViewById<SwipeLayout>(R.id.swipe)
                        // The checkbox visibility has just been set from isMultiple, so a visible
                        // checkbox also blocks swiping here.
                        swipeLayout.isSwipeEnabled = mEnableSwipe && !it.isMultiple && mRole < item.member.role && !holder.itemView.findViewById<McCheckBox>(R.id.checkbox).isVisible
                    }
                } else if (flag == 2) {
                    // A null env leaves the box unchecked.
                    holder.itemView.findViewById<McCheckBox>(R.id.checkbox).isChecked =
                            env?.selectedItemSet?.contains(getItem(position)) ?: false
                }
            }
        }
    }

    /**
     * The click lambdas below capture this position's item. They stay bound to it until the holder
     * is fully rebound.
     */
    override fun onBindViewHolder(holder: MemberHolder, position: Int) {
        val item = getItem(position)
        // 头像
        GlideUtil.createContactHead(holder.itemView.findViewById(R.id.avatar), item.avatarKey(), item.appkey())
        //Label
        if (item.member.isOwner) {
            // Owner is tested first, so a member flagged as both owner and manager shows the owner
            // label.
            holder.showOwnerLabel()
        } else if (item.member.isManager) {
            holder.showAdminLabel()
        } else {
            holder.hideLabel()
        }
        // When no user object is present, only the plain name is shown and any old subtitle from a
        // recycled view is cleared.
        if (item.user != null) {
            UserHelper.setDisplayNameWithKeyword(holder.itemView.findViewById(R.id.name), item.user, item.uniqueKey())
            OrgUtils.setShowSubtitle(holder.itemView.findViewById(R.id.description), item.user, OrgUtils.DisplayField.DepartmentName, OrgUtils.DisplayField.PositionName)
        } else {
            holder.itemView.findViewById<TextView>(R.id.name).text = item.name()
            holder.itemView.findViewById<TextView>(R.id.description).text = null

        }
        val swipeLayout = holder.itemView.findViewById<SwipeLayout>(R.id.swipe)
        // Swipe needs all three conditions. For example, mEnableSwipe true, env null, mRole "3"
        // and a member role of "5" gives true, but any open multi-select turns it off.
        swipeLayout.isSwipeEnabled = mEnableSwipe && (env == null || !env.isMultiple) && mRole < getItem(position).member.role
        // 多选筛选
        if (env?.isMultiple == true) {
            holder.itemView.findViewById<McCheckBox>(R.id.checkbox).isVisible = true
            env.setCheckBoxCanChooseOwn(holder.itemView.findViewById(R.id.checkbox), item)
            // Runs after setCheckBoxCanChooseOwn, so the uids in hasChooseUids get a second say
            // over the same checkbox.
            env.setCheckBoxCanChooseByHasChoose(holder.itemView.findViewById(R.id.checkbox), hasChooseUids, item.uniqueKey())
        } else {
            holder.itemView.findViewById<McCheckBox>(R.id.checkbox).isVisible = false
        }
        // 勾选框的点击交给条目处理
        holder.itemView.findViewById<McCheckBox>(R.id.checkbox).setOnClickListener {
            // The checkbox does not toggle itself here. Its click is routed to the row surface so
            // both taps share one selection path.
            holder.itemView.findViewById<ConstraintLayout>(R.id.surface_view).performClick()
        }

        // 点击事件
        holder.itemView.findViewById<ConstraintLayout>(R.id.surface_view).setOnClickListener {
            // Without a listener, taps on the row do nothing, not even toggling the checkbox.
            mGroupMemberItemClickListener?.let {
                if (env?.isMultiple == true) {
                    // Only when env.checkSelected allows it, the box is set to the opposite of the
                    // item's current membership in selectedItemSet. The listener then receives
                    // that new checked value.
                    if (env.checkSelected(item)) {
                        holder.itemView.findViewById<McCheckBox>(R.id.checkbox).isChecked = !env.selectedItemSet.contains(item)
                        mGroupMemberItemClickListener?.onItemCheckChange(holder, item,  holder.itemView.findViewById<McCheckBox>(R.id.checkbox).isChecked)
                    }
                } else {
                    mGroupMemberItemClickListener?.onItemClick(holder, item)
                }
            }
        }

        // These two buttons report to the listener with the item captured at bind time.
        holder.itemView.findViewById<TextView>(R.id.delete_member_btn).setOnClickListener {
            mGroupMemberItemClickListener?.onItemDelete(holder, item)
        }

        holder.itemView.findViewById<TextView>(R.id.set_admin_btn).setOnClickListener {
            mGroupMemberItemClickListener?.onItemSetting(holder, item)
        }
    }

    /**
     * Tells the swipe manager which view id inside each row is the SwipeLayout.
     */
    override fun getSwipeLayoutResourceId(position: Int): Int = com.branoro.wrap.R.id.swipe

    /**
     * Each label method looks up the label view again and sets its colours and text before making
     * it visible. hideLabel only hides it, so the colours from an earlier bind remain.
     */
    class MemberHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun hideLabel() {
            itemView.findViewById<McButton>(R.id.label).isVisible = false
        }

        fun showAdminLabel() {
            itemView.findViewById<McButton>(R.id.label).setTextColor(ContextCompat.getColor(itemView.context, com.drarezo.contacts.R.color.G06))
            itemView.findViewById<McButton>(R.id.label).setBackgroundColor(ContextCompat.getColor(itemView.context, com.drarezo.contacts.R.color.G01))
            itemView.findViewById<McButton>(R.id.label).setSelectedBackgroundColor(ContextCompat.getColor(itemView.context, com.drarezo.contacts.R.color.G01))
            itemView.findViewById<McButton>(R.id.label).setText(R.string.p_contacts_group_admin)
            itemView.findViewById<McButton>(R.id.label).isVisible = true
        }

        fun showOwnerLabel() {
            itemView.findViewById<McButton>(R.id.label).setTextColor(ContextCompat.getColor(itemView.context, com.drarezo.contacts.R.color.Y06))
            itemView.findViewById<McButton>(R.id.label).setBackgroundColor(ContextCompat.getColor(itemView.context, com.drarezo.contacts.R.color.Y01))
            itemView.findViewById<McButton>(R.id.label).setSelectedBackgroundColor(ContextCompat.getColor(itemView.context, com.drarezo.contacts.R.color.Y01))
            itemView.findViewById<McButton>(R.id.label).setText(R.string.p_contacts_group_owner)
            itemView.findViewById<McButton>(R.id.label).isVisible = true
        }
    }
}
