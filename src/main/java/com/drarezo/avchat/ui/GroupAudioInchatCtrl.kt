/*
 * Runs the in-call screen of a group audio call: it wires the mic, speaker, invite and end-call
 * views, and lays out the members as ViewPager pages, each page a grid RecyclerView that shows up
 * to 16 members. Member additions and removals go through modifyMembers, and whole-list
 * replacements go through resetMembers and refreshPages. Each of these either rebuilds every page
 * in setupPager or adds and drops trailing pages in place. Single-member updates map list index i
 * to page i / 16 and item i % 16, then notify only that item. The pageChangePending flag asks the
 * listener that setupPager registers to fully redraw the next page the user selects.
 */
package com.drarezo.avchat.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.avchat.videoui.CallControls
import app.avchat.videoui.CallViewHolder
import app.avchat.videoui.ChatStateListener
import ui.dialog.BottomDialog
import app.call.state.CallState
import app.profile.callmap.full.ClickThrottle
import app.profile.callmap.full.sortAll
import com.drarezo.avchat.AVChatSDK
import com.drarezo.avchat.R
import com.drarezo.avchat.activity.AVBaseActivity
import com.drarezo.avchat.activity.AVGroupManagerActivity
import com.drarezo.avchat.adapter.AudioMemberListAdapter
import com.drarezo.avchat.adapter.MemberViewPagerAdapter
import com.drarezo.avchat.manager.AVChatSoundPlayer
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.avchat.rest.result.RoomDetailResult.RoomMember
import com.drarezo.avchat.utils.AVChatUtils
import com.drarezo.avchat.view.IndicatorView
import com.drarezo.avchat.rest.result.IMBodyBean
import com.drarezo.base.LifecycleActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.ToastUtils

/**
 * hostContext must be a LifecycleActivity whenever a page is built, because createMemberPage casts
 * it; the end-call dialog is shown only when it is an AVBaseActivity.
 */
class GroupAudioInchatCtrl(private var hostContext: Context?,
                           view: View?,
                           private var members: MutableList<RoomMember>?,
                           private var groupId: String?,
                           private var groupName: String?,
                           private var callListener: ChatStateListener?,
                           callControls: CallControls?) : CallViewHolder(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private var memberPager: ViewPager? = null
    private var indicatorView: IndicatorView? = null
    private var micCheckBox: CheckBox? = null
    private var speakerCheckBox: CheckBox? = null
    private var inviteButton: ImageView? = null
    private var memberCountText: TextView? = null
    private var endCallButton: ImageView? = null

    /**
     * Set after the first setupPager. It stops a second page-change listener from being added, and
     * while it is false refreshPages always does a full rebuild.
     */
    private var pagerInitialized = false
    /**
     * Set by membership changes. The page-change listener reads it and clears it after redrawing
     * the first page selected afterwards.
     */
    private var pageChangePending = false

    init {
        stateHandler = callControls
        memberPager = view?.findViewById(R.id.pager_audio_member)
        indicatorView = view?.findViewById(R.id.indicator_audio_member)
        micCheckBox = view?.findViewById(R.id.check_av_video_inchat_mic)
        speakerCheckBox = view?.findViewById(R.id.check_av_video_inchat_speaker)
        inviteButton = view?.findViewById(R.id.img_av_chat_group_member)
        memberCountText = view?.findViewById(R.id.tv_av_chat_group_member)
        endCallButton = view?.findViewById(R.id.img_av_group_end)
        // The speaker box and the speaker route both start from CallState.instance.isScreenShare.
        // The mic box starts from stateHandler.isSpeakerOn(), or false when no controls were
        // given.
        speakerCheckBox?.isChecked = CallState.instance.isScreenShare
        TencentAVChatManager.setSpeakerOn(CallState.instance.isScreenShare)
        micCheckBox?.isChecked = stateHandler?.isSpeakerOn() ?: false

        updateMemberCount()
        setupPager()
        inviteButton?.setOnClickListener(this)
        endCallButton?.setOnClickListener(this)
        // The check listeners are attached only after the initial isChecked values are set, so
        // those first assignments do not call onCheckedChanged.
        micCheckBox?.setOnCheckedChangeListener(this)
        speakerCheckBox?.setOnCheckedChangeListener(this)
    }

    /**
     * The indicator is hidden when there are zero pages or one page.
     */
    private fun updateIndicator(count: Int, current: Int) {
        indicatorView?.visibility = if (count > 1) View.VISIBLE else View.GONE
        indicatorView?.setIndicatorCount(count)
        indicatorView?.setCurrentIndicator(current)
    }

    /**
     * n is the grid's column count. Each page's adapter gets the whole members list together with
     * its pageIndex and MEMBERS_PER_PAGE, so the same list backs every page.
     */
    private fun createMemberPage(pageIndex: Int, n: Int): RecyclerView {
        val viewGroup = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        val pageView = LayoutInflater.from(hostContext).inflate(R.layout.item_audio_pager, memberPager, false) as RecyclerView
        pageView.layoutParams = viewGroup
        pageView.layoutManager = GridLayoutManager(hostContext,n)
        // Throws ClassCastException if hostContext is not a LifecycleActivity.
        pageView.adapter = AudioMemberListAdapter(hostContext as LifecycleActivity, members, pageIndex, MEMBERS_PER_PAGE)
        // Without an item animator, the item notifications used across this class redraw in place
        // with no change animation.
        pageView.itemAnimator = null
        return pageView
    }

    /**
     * Full rebuild: it discards every page and creates fresh ones from members. It does nothing
     * when members is null.
     */
    private fun setupPager() {
        val memberList = members ?: return
        memberPager?.apply {
            // When a previous adapter exists, the pager goes back to page 0 and the old page list
            // is cleared before a new adapter replaces it.
            if (adapter != null) {
                val pageAdapter = adapter as MemberViewPagerAdapter?
                val pages = pageAdapter!!.pages
                currentItem = 0
                pages.clear()
            }
        }

        // Ceiling division: 16 members give 1 page, 17 give 2, and 0 give no pages.
        val n = memberList.size / MEMBERS_PER_PAGE + if (memberList.size % MEMBERS_PER_PAGE == 0) 0 else 1
        indicatorView?.visibility = if (n > 1) View.VISIBLE else View.GONE
        val list = ArrayList<View>()
        for (i in 0 until n) {
            // Below PAGING_THRESHOLD there is a single page whose column count equals the member
            // count, so 3 members give 3 columns. From 4 members upward every page uses 4 columns.
            list.add(if (memberList.size < PAGING_THRESHOLD) createMemberPage(i, memberList.size) else createMemberPage(i, MEMBER_COLUMNS))
        }
        // The offscreen limit equals the page count, so the pager keeps every page view instead of
        // destroying the ones off screen.
        memberPager?.offscreenPageLimit = list.size
        memberPager?.adapter = MemberViewPagerAdapter(list)
        indicatorView?.setIndicatorCount((memberPager?.adapter as MemberViewPagerAdapter).count)
        indicatorView?.setCurrentIndicator(memberPager!!.currentItem)
        // The listener survives later rebuilds because it reads memberPager's current adapter each
        // time, so it is registered only once.
        if (!pagerInitialized) memberPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(pos: Int) {
                indicatorView?.setCurrentIndicator(pos)
                if (pageChangePending) {
                    val memberRecyclerView = (memberPager?.adapter as MemberViewPagerAdapter).pages[pos] as RecyclerView
                    memberRecyclerView.adapter?.notifyDataSetChanged()
                    pageChangePending = false
                }
            }
        })
        pagerInitialized = true
    }

    /**
     * oldCount is the member count before members was replaced. Comparing it with the new size
     * decides between a full rebuild and trimming or extending the trailing pages.
     */
    private fun refreshPages(oldCount: Int) {
        val newCount = if (members == null) 0 else members!!.size
        // Because counts below 4 always lead to a rebuild, the else branch has at least one page
        // on each side. For that reason lastNewPage - 1 below is never negative.
        if (!pagerInitialized || oldCount < PAGING_THRESHOLD || newCount < PAGING_THRESHOLD) {
            setupPager()
        } else {
            pageChangePending = true
            // Page counts are ceilings: old 20 members gives 2 pages and new 40 gives 3, so one
            // page with index 2 is appended.
            val lastOldPage = oldCount / MEMBERS_PER_PAGE + if (oldCount % MEMBERS_PER_PAGE > 0) 1 else 0
            val lastNewPage = newCount / MEMBERS_PER_PAGE + if (newCount % MEMBERS_PER_PAGE > 0 ) 1 else 0
            val pages = (memberPager?.adapter as MemberViewPagerAdapter).pages
            var currentItem = memberPager?.currentItem ?: 0
            if (lastNewPage > lastOldPage) {
                for (j in 0 until lastNewPage - lastOldPage) {
                    pages.add(createMemberPage(lastOldPage + j, MEMBER_COLUMNS))
                }
                memberPager?.adapter?.notifyDataSetChanged()
                updateIndicator((memberPager?.adapter as MemberViewPagerAdapter).count, memberPager!!.currentItem)
            } else if (lastOldPage > lastNewPage) {
                for (l in 0 until lastOldPage - lastNewPage) {
                    // If the viewed page is about to go, the pager first moves to the last page
                    // that stays. Pages are then removed from the end, so with 3 old pages and 1
                    // new page it removes index 2 and then index 1.
                    if (currentItem >= lastNewPage) {
                        currentItem = lastNewPage - 1
                        memberPager?.currentItem = currentItem
                    }
                    pages.removeAt(lastOldPage - 1 - l)
                }
                memberPager?.adapter?.notifyDataSetChanged()
                updateIndicator((memberPager?.adapter as MemberViewPagerAdapter).count, memberPager!!.currentItem)
            }
            // Every page gets the new data here. Other pages are redrawn by the
            // page-change listener when next selected, through pageChangePending.
            pages.forEach { ((it as RecyclerView).adapter as AudioMemberListAdapter).setData(members!!) }
        }
    }

    /**
     * Counts only the members whose userStatus is 3 and formats that number into the top
     * member-count string.
     */
    private fun updateMemberCount() {
        var count = 0
        if (members != null) {
            for (m1 in members!!) {
                if (m1.userStatus == 3) {
                    count++
                }
            }
        }
        memberCountText?.text = String.format(hostContext!!
                .getString(R.string.av_chat_top_member_count), count)
    }

    /**
     * For a removal it finds the first member with a matching userId. For an addition it appends
     * newUidList. It then updates the count and either rebuilds every page or adjusts the trailing
     * pages and redraws the current page when needed.
     */
    private fun modifyMembers(remove: Boolean, removeUid: String, newUidList: List<RoomMember>) {
        if (members == null) return
        pageChangePending = true
        var currentItem = memberPager?.currentItem ?: 0
        val lastOldCount = members!!.size
        val lastNewCount: Int
        // the old last index; a removal replaces it with the found position
        var removeIndex = members!!.size - 1
        if (remove) {
            var i = 0
            for (m in members!!) {
                if (TextUtils.equals(m.userId, removeUid)) {
                    removeIndex = i
                    break
                }
                i++
            }
            // i reaches members.size only when the loop ended without a match. In that case the
            // list and the pages are left unchanged.
            if (i == members!!.size) return
            members!!.removeAt(removeIndex)
        } else {
            // On additions, removeIndex stays at the old last index. With 20 members before, that
            // is 19, which the redraw check near the end uses.
            members!!.addAll(newUidList)
        }
        updateMemberCount()
        lastNewCount = members!!.size
        if (lastOldCount < PAGING_THRESHOLD || lastNewCount < PAGING_THRESHOLD) {
            setupPager()
        } else {
            val pages = (memberPager?.adapter as MemberViewPagerAdapter).pages
            val lastPageCount = pages.size
            var currentPageRemoved = false
            // Capacity is pages × 16. With 2 pages (32 slots) and 33 members, lastPage is 3 and
            // one page with index 2 is added.
            if (lastNewCount > lastPageCount * MEMBERS_PER_PAGE) {
                val lastPage = lastNewCount / MEMBERS_PER_PAGE + if (lastNewCount % MEMBERS_PER_PAGE == 0) 0 else 1
                for (k in 0 until lastPage - lastPageCount) {
                    pages.add(createMemberPage(lastPageCount + k, MEMBER_COLUMNS))
                }
                memberPager?.adapter?.notifyDataSetChanged()
                updateIndicator((memberPager?.adapter as MemberViewPagerAdapter).count, memberPager!!.currentItem)
            } else if (lastNewCount < (memberPager?.adapter!!.count - 1) * MEMBERS_PER_PAGE + 1) {
                // the last page is no longer needed
                currentPageRemoved = currentItem == memberPager?.adapter!!.count - 1
                // When the user is on the page that is going away, its first item is notified as
                // removed and the pager scrolls back one page.
                if (currentPageRemoved) {
                    val memberRecyclerView = pages[currentItem] as RecyclerView
                    memberRecyclerView.adapter?.notifyItemRemoved(0)
                    memberPager?.let {
                        currentItem--
                        it.setCurrentItem(currentItem, true)
                    }
                }
                pages.removeAt(pages.size - 1)
                // After the last page is dropped, each remaining adapter's pageIndex is renumbered
                // to match its position.
                repeat(pages.size) {
                    ((pages[it] as RecyclerView).adapter as AudioMemberListAdapter).pageIndex = it
                }
                memberPager?.adapter?.notifyDataSetChanged()
                updateIndicator((memberPager?.adapter as MemberViewPagerAdapter).count, memberPager!!.currentItem)
            }
            memberPager?.offscreenPageLimit = pages.size
            // The current page is redrawn when the changed index falls before its end. On page 1,
            // a removal at index 20 (< 32) triggers a redraw, but index 40 does not unless the
            // current page was just removed.
            val notifyCurrentPage = if (removeIndex < (currentItem + 1) * MEMBERS_PER_PAGE) true else currentPageRemoved
            if (notifyCurrentPage) {
                val memberRecyclerView = pages[currentItem] as RecyclerView
                memberRecyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Matches on userId. If the status is the same, the member is replaced in place and only its
     * item is notified; index 18, for example, is item 2 on page 1.
     */
    fun updateMember(m: RoomMember) {
        val memberList = members ?: return
        var i = 0
        for (m1 in memberList) {
            if (TextUtils.equals(m1.userId, m.userId)) {
                if (m1.userStatus == m.userStatus) {
                    memberList[i] = m
                    val pageIndex = i / MEMBERS_PER_PAGE
                    val inpageIndex = i % MEMBERS_PER_PAGE
                    val memberRecyclerView = (memberPager?.adapter as MemberViewPagerAdapter).pages[pageIndex] as RecyclerView
                    memberRecyclerView.adapter?.notifyItemChanged(inpageIndex)
                    return
                }
                // status changed: re-sort the members and rebuild the pages
                memberList[i] = m
                // After a status change the list is sorted with the current user's uid and then
                // reset, with the size passed in as the old count.
                val sorted = members?.let { it.sortAll(MucSdk.uid()) }
                members = sorted
                // The member count is unchanged, so old and new counts match. For 4 or more
                // members no page is added or removed; every page gets the sorted data.
                resetMembers(sorted?.size ?: 0, members)
                return
            }
            i++
        }
    }

    /**
     * This does not stop at the first match, so every member with that appUserId is updated.
     * mediaType 1 sets the video status and 2 sets the sound status, storing 1 when enabled and 2
     * when not. Any other type changes nothing but still notifies the item.
     */
    fun updateMemberMediaStatus(empId: String, mediaType: Int, enable: Boolean) {
        if (members == null) return
        var i = 0
        for (m1 in members!!) {
            if (TextUtils.equals(m1.appUserId, empId)) {
                val userSoundStatus: Int
                when (mediaType) {
                    1 -> {
                        userSoundStatus = if (enable) 1 else 2
                        m1.setUserVideoStatus(userSoundStatus)
                    }
                    2 -> {
                        userSoundStatus = if (enable) 1 else 2
                        m1.setUserSoundStatus(userSoundStatus)
                    }
                }
                val pageIndex = i / MEMBERS_PER_PAGE
                val inpageIndex = i % MEMBERS_PER_PAGE
                val memberRecyclerView = (memberPager?.adapter as MemberViewPagerAdapter).pages[pageIndex] as RecyclerView
                memberRecyclerView.adapter?.notifyItemChanged(inpageIndex)
            }
            i++
        }
    }

    /**
     * Skips members whose sound status is 2, the value updateMemberMediaStatus stores for disabled
     * sound. A level above 3 stores 3 and any other level stores 1, so 5 becomes 3 and 3 becomes
     * 1.
     */
    fun updateSoundStatus(empId: String, volumeLevel: Int) {
        if (members == null) return
        var i = 0
        for (m in members!!) {
            if (TextUtils.equals(m.appUserId, empId) && m.userSoundStatus != 2) {
                m.setUserSoundStatus(if (volumeLevel > 3) 3 else 1)

                // refresh the changed member's item
                val pageIndex = i / MEMBERS_PER_PAGE
                val inpageIndex = i % MEMBERS_PER_PAGE
                val memberRecyclerView = (memberPager?.adapter as MemberViewPagerAdapter).pages[pageIndex] as RecyclerView
                memberRecyclerView.adapter?.notifyItemChanged(inpageIndex)
            }
            i++
        }
    }

    /**
     * Mic changes wait for muteSelf2 to succeed or fail, with a loading dialog shown until one of
     * its two callbacks runs. Speaker changes take effect immediately.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView === micCheckBox) {
            val context=hostContext?:return
            (context as? AVBaseActivity)?.showLoading(false)
            val uid=AVChatSDK.getContext().uid
            val gid = groupId ?: ""
            TencentAVChatManager.muteSelf2(context, isChecked, uid, gid, {
                (context as? AVBaseActivity)?.hideTipsDialog()
                // On success, local audio is muted when the box is unchecked, and stateHandler's
                // speaker flag takes the checked value.
                TencentAVChatManager.muteLocalAudio2(!isChecked)
                stateHandler?.setSpeakerOn(isChecked)
            }, {
                (context as? AVBaseActivity)?.hideTipsDialog()
                // On failure, the box is reverted with its listener detached so the revert does
                // not send another mute request; the error message is then shown.
                micCheckBox?.setOnCheckedChangeListener(null)
                micCheckBox?.isChecked = !isChecked
                micCheckBox?.setOnCheckedChangeListener(this@GroupAudioInchatCtrl)
                ToastUtils.showShort(context, it)
            })
        } else if (buttonView === speakerCheckBox) {
            // The speaker choice is stored in CallState, applied to the audio route and shown as a
            // toast, and then the ring mode is updated to match.
            CallState.isScreenShare = isChecked
            TencentAVChatManager.setSpeakerOn(isChecked)
            AVChatUtils.instance.showSpeakerToast(hostContext, isChecked)
            AVChatSoundPlayer.getInstance(hostContext!!).updateRingMode()
        }
    }

    override fun onClick(v: View?) {
        // Clicks that ClickThrottle reports as too frequent are ignored.
        if (ClickThrottle.instance.isThrottled(hostContext)) return
        if (v === endCallButton) {
            if (hostContext != null && hostContext is AVBaseActivity) {
                showEndCallDialog()
            }
        } else if (v === inviteButton) {
            if (hostContext == null) return
            AVGroupManagerActivity.startManager(hostContext!!, groupId ?: "", groupName ?: "s", IMBodyBean.CHAT_TYPE_AUDIO)
        }
    }

    /**
     * Wraps the single member in a list so both add paths go through modifyMembers.
     */
    fun addMember(newMember: RoomMember) {
        val newUidList: MutableList<RoomMember> = ArrayList()
        newUidList.add(newMember)
        modifyMembers(false, "", newUidList)
    }

    fun addMembers(newUidList: List<RoomMember>) {
        modifyMembers(false, "", newUidList)
    }

    fun showEndCallDialog() {
        // Confirming the dialog reports the exit to callListener with the group id and
        // TencentAVChatManager.groupUiState. The dialog is shown only if showBottomDialog returns
        // one.
        BottomDialog.showBottomDialog(hostContext!!, R.layout.layout_dialog_confirm) {
            callListener?.onStateExit("", groupId ?: "", TencentAVChatManager.groupUiState)
        }?.show()
    }

    fun removeMember(removeMember: RoomMember) {
        // Removal matches on the member's userId only, using the first member found with it.
        modifyMembers(true, removeMember.userId, ArrayList())
    }

    fun removeMemberById(removeUid: String) {
        modifyMembers(true, removeUid, ArrayList())
    }

    /**
     * members is replaced before refreshPages runs, so it compares the caller's old count against
     * the new list's size.
     */
    fun resetMembers(oldCount: Int, newMembers: MutableList<RoomMember>?) {
        members = newMembers
        refreshPages(oldCount)
        updateMemberCount()
    }

    /**
     * PAGING_THRESHOLD equals the column count. Below it, setupPager gives a single page with one
     * column per member.
     */
    companion object {
        const val MEMBER_COLUMNS = 4
        const val PAGING_THRESHOLD = MEMBER_COLUMNS
        const val MEMBERS_PER_PAGE = 16
    }
}
