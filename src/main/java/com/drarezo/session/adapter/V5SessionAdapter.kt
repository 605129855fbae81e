/*
 * Binds a list of IMSession rows into swipeable rows. Each row is a SwipeLayout that holds an
 * options bottom view under a surface view. submitList replaces the list, has V5SessionBean name
 * the unnamed sessions and drops stale checks. V5SessionOperation reads the current list through a
 * lambda and asks for full redraws. Swipe layouts attached to the window are tracked, so a row
 * starting to open closes the others and closeAllItems closes them all. Click handlers work out
 * the session index at click time as adapterPosition minus headerCount and ignore indexes outside
 * the list.
 */
package com.drarezo.session.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.branoro.connect.R
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.drarezo.im.api.manager.MuteDecorator
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.api.type.MessageType
import com.drarezo.session.bean.V5SessionBean
import com.drarezo.session.bean.V5SessionOperation
import com.drarezo.util.TimeUtil
import com.branoro.connect.databinding.PSessionSessionItemBottomViewBinding
import com.branoro.connect.databinding.PSessionV5ItemSurfaceViewBinding

/**
 * Rows of a session list (one aid type): name, last message or draft, time, mute mark, and in
 * multi mode a check box. Each row slides open to its options (delete, star, pin, more, select);
 * one row is open at a time.
 */
class V5SessionAdapter(val aidType: Int) : RecyclerView.Adapter<V5SessionAdapter.ViewHolder>() {

    /**
     * Replaced whole and never changed in place: submitList copies the given list, and
     * removeChecked builds a new one.
     */
    private var sessions: List<IMSession> = emptyList()
    /**
     * Subtracted from adapterPosition in every handler; for example, with headerCount 1 a row at
     * adapter position 3 is session index 2.
     */
    private var headerCount = 0
    /**
     * Either INVALID_POSITION or the session index of the row whose swipe last finished opening.
     */
    private var openPosition = INVALID_POSITION
    /**
     * Holds only the swipe layouts now attached to the window, in attach order, with no
     * duplicates.
     */
    private val shownLayouts = LinkedHashSet<SwipeLayout>()

    /**
     * The lambda returns whatever sessions holds when it is called, so the operation keeps up with
     * each reassignment of the list.
     */
    val v5Operation = V5SessionOperation({ sessions }, { notifyDataSetChanged() })

    /** The open row, as a one-element list; INVALID_POSITION (-1) when none is open. */
    val openItems: List<Int>
        get() = listOf(openPosition)

    /**
     * A copy, so callers iterate a snapshot that attach and detach calls cannot change under them.
     */
    val openLayouts: List<SwipeLayout>
        get() = ArrayList(shownLayouts)

    /** Rows above this adapter's (a header), so that positions count from the first session. */
    fun setHeaderCount(count: Int) {
        headerCount = count
    }

    fun submitList(list: List<IMSession>) {
        // Copied so that later changes to the caller's list do not alter the rows.
        sessions = ArrayList(list)
        V5SessionBean.instance.nameUnnamed(sessions)
        // a checked session that is gone is no longer checked
        v5Operation.checkList.retainAll(sessions.toSet())
        notifyDataSetChanged()
    }

    /**
     * The index counts sessions only, without the header rows.
     */
    fun getItem(position: Int): IMSession = sessions[position]

    override fun getItemCount() = sessions.size

    fun closeAllItems() {
        openPosition = INVALID_POSITION
        // Iterates a snapshot because closing can run listeners while the set changes; true closes
        // with animation.
        for (layout in ArrayList(shownLayouts)) layout.close(true)
    }

    /** Deletes the checked sessions here and on the server. */
    fun removeChecked() {
        // Copied because checkList is cleared below while this list is still needed.
        val checked = ArrayList(v5Operation.checkList)
        for (session in checked) {
            // For each checked session: the local session goes, then its saved draft, then the
            // session on the server.
            MuteDecorator.getInstance().delete(session.sid)
            V5SessionBean.instance.deleteDrafts(session.sid)
            MuteDecorator.getInstance().deleteServer(session.sid)
        }
        v5Operation.checkList.clear()
        // Builds a new list without the removed sessions, keeping the order of those that remain.
        sessions = sessions - checked.toSet()
        notifyDataSetChanged()
        v5Operation.notifyCheck()
        MuteDecorator.getInstance().notifyChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val swipe = SwipeLayout(parent.context)
        // The swipe layout is the item's root, so it needs RecyclerView layout params.
        swipe.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val bottom = PSessionSessionItemBottomViewBinding.inflate(inflater, swipe, false)
        val surface = PSessionV5ItemSurfaceViewBinding.inflate(inflater, swipe, false)
        // The bottom view is added first so the surface, added after it, is drawn on top and
        // covers it until the row slides open.
        swipe.addView(bottom.root, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        swipe.addView(surface.root, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return ViewHolder(swipe, surface, bottom)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val session = sessions[position]
        val s = holder.surface
        // A session that has not been named yet shows its sid.
        s.titleText.text = session.name ?: session.sid
        s.subtitleText.text = subtitle(session)
        // A last time of zero or less shows no date.
        s.dateText.text = if (session.last > 0) TimeUtil.transformMessageTime(holder.itemView.context, session.last) else ""
        s.muteIcon.visibility = if (session.isMute) View.VISIBLE else View.GONE
        s.root.findViewById<TextView>(R.id.message_item_unread).run {
            // For example, 150 unread shows "99+" and 7 shows "7"; 0 hides the badge.
            text = if (session.unread > 99) "99+" else session.unread.toString()
            visibility = if (session.unread > 0) View.VISIBLE else View.GONE
        }
        s.checkboxWrapper.visibility = if (v5Operation.enableCheck) View.VISIBLE else View.GONE
        s.checkBox.isChecked = v5Operation.isChecked(session)
        // In multi mode the row cannot be swiped, so tapping only toggles the check.
        holder.swipe.setSwipeEnabled(!v5Operation.enableCheck)
        // The selected state marks a pinned (top) session.
        holder.swipe.isSelected = session.isTop
        s.root.setOnClickListener {
            // Worked out at click time, because the row may have moved since it was bound.
            val p = holder.adapterPosition - headerCount
            if (p < 0 || p >= sessions.size) return@setOnClickListener
            if (v5Operation.enableCheck) {
                v5Operation.toggleCheck(sessions[p])
                // Redraws the row to show its new check state.
                notifyItemChanged(p)
            } else {
                v5Operation.onItemClickListener?.onItemClick(sessions[p], p)
            }
        }
        s.iconImage.setOnClickListener {
            val p = holder.adapterPosition - headerCount
            // Clears unread only for a session that has unread messages.
            if (p >= 0 && p < sessions.size && sessions[p].unread > 0) v5Operation.clearUnReadListener?.onClearUnRead(sessions[p])
        }
        // One handler serves all five options; the clicked view is passed on so the listener can
        // tell which option was chosen.
        val options = listOf(holder.bottom.deleteText, holder.bottom.starText, holder.bottom.stickyTopText, holder.bottom.moreText, holder.bottom.selectText)
        for (option in options) {
            option.setOnClickListener {
                val p = holder.adapterPosition - headerCount
                if (p >= 0 && p < sessions.size) v5Operation.onOptionClickListener?.onOptionClick(holder.swipe, option, sessions[p], p)
            }
        }
    }

    private fun subtitle(session: IMSession): CharSequence {
        // A saved draft takes the place of the last message.
        if (!session.draft.isNullOrEmpty()) return session.draft
        val message = session.message ?: return session.subTitle ?: ""
        // Only plain and mixin chat messages show their body; any other type shows the session's
        // subTitle.
        return if (message.messageType == MessageType.MESSAGE_CHAT || message.messageType == MessageType.MESSAGE_MIXIN_CHAT) message.body ?: "" else session.subTitle ?: ""
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        shownLayouts.add(holder.swipe)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        shownLayouts.remove(holder.swipe)
    }

    inner class ViewHolder(val swipe: SwipeLayout, val surface: PSessionV5ItemSurfaceViewBinding, val bottom: PSessionSessionItemBottomViewBinding) : RecyclerView.ViewHolder(swipe) {
        init {
            swipe.addSwipeListener(object : SwipeLayout.SwipeListener {
                override fun onStartOpen(layout: SwipeLayout) {
                    // one open row at a time
                    for (other in ArrayList(shownLayouts)) if (other !== layout) other.close(true)
                }

                override fun onOpen(layout: SwipeLayout) {
                    // Records the row that opened, counted past the header rows.
                    openPosition = adapterPosition - headerCount
                }

                override fun onStartClose(layout: SwipeLayout) {
                }

                override fun onClose(layout: SwipeLayout) {
                    // Clears the mark only if this row holds it, so a late close of another row
                    // does not erase a newer open.
                    if (openPosition == adapterPosition - headerCount) openPosition = INVALID_POSITION
                }

                override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) {
                }

                override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) {
                }
            })
        }
    }

    companion object {
        const val INVALID_POSITION = -1
    }
}
