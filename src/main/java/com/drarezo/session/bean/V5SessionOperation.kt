package com.drarezo.session.bean

import android.view.View
import com.daimajia.swipe.SwipeLayout
import com.drarezo.im.api.model.IMSession
import java.util.HashSet

/**
 * What the rows of a session list report: taps, the swipe options, clearing the unread mark,
 * and the checked rows of multi mode.
 */
class V5SessionOperation(private val rows: () -> List<IMSession>, private val onCheckModeChanged: () -> Unit) {

    interface OnItemClickListener {
        fun onItemClick(session: IMSession, position: Int)
    }

    interface ClearUnReadListener {
        fun onClearUnRead(session: IMSession)
    }

    interface OnOptionClickListener {
        fun onOptionClick(itemSwipe: SwipeLayout, optionItem: View, session: IMSession, position: Int)
    }

    interface MultiCheckListener {
        /** The checked rows, and how many of them have unread messages. */
        fun onChange(items: HashSet<IMSession>, count: Int)
    }

    var onItemClickListener: OnItemClickListener? = null
        private set
    var clearUnReadListener: ClearUnReadListener? = null
        private set
    var onOptionClickListener: OnOptionClickListener? = null
        private set
    var multiCheckListener: MultiCheckListener? = null
        private set

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    fun setClearUnReadListener(listener: ClearUnReadListener) {
        clearUnReadListener = listener
    }

    fun setOnOptionClickListener(listener: OnOptionClickListener) {
        onOptionClickListener = listener
    }

    fun setMultiCheckListener(listener: MultiCheckListener) {
        multiCheckListener = listener
    }

    /** Whether rows show their check box (multi mode). */
    var enableCheck = false

    val checkList = HashSet<IMSession>()

    fun enableCheck(enable: Boolean) {
        enableCheck = enable
        checkList.clear()
        onCheckModeChanged()
        notifyCheck()
    }

    fun isChecked(session: IMSession) = checkList.contains(session)

    fun toggleCheck(session: IMSession) {
        if (!checkList.remove(session)) checkList.add(session)
        notifyCheck()
    }

    fun selectAll(select: Boolean) {
        checkList.clear()
        if (select) checkList.addAll(rows())
        onCheckModeChanged()
        notifyCheck()
    }

    fun notifyCheck() {
        multiCheckListener?.onChange(checkList, checkList.count { it.unread > 0 })
    }
}
