/*
 * Runs the in-call screen of a group video call, which switches between a paged grid of member
 * tiles and one enlarged member view. The init block looks up the views, wires the listeners,
 * restores the check boxes from stored call state and builds the grid pages. The public add,
 * remove and set methods edit the member list and keep the page count in step with it. The
 * state-update methods redraw a single tile and, when it is that member, the enlarged view.
 * CallState.currentEmpId and isInBackground record which member is enlarged, so a newly built
 * controller can reopen that view.
 */
package com.drarezo.avchat.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.drarezo.avchat.AVChatSDK
import com.drarezo.avchat.R
import com.drarezo.avchat.activity.AVBaseActivity
import com.drarezo.avchat.activity.AVGroupManagerActivity
import com.drarezo.avchat.adapter.MemberViewPagerAdapter
import com.drarezo.avchat.adapter.VideoMemberGridAdapter
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.avchat.rest.result.RoomDetailResult
import com.drarezo.avchat.utils.AVChatUtils
import com.drarezo.avchat.view.IndicatorView
import com.drarezo.avchat.view.SquareImageView
import com.drarezo.avchat.view.SquareVideoView
import com.drarezo.avchat.rest.result.IMBodyBean
import com.drarezo.base.LifecycleActivity
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.ScreenUtils
import com.drarezo.util.SizeUtils
import com.drarezo.util.ToastUtils
import com.branoro.glide.FileCacheUtils
import com.branoro.glide.GlideUtil
import com.branoro.model.OrganizationUser
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import app.call.state.CallState
import app.avchat.videoui.CallViewHolder
import app.avchat.videoui.ChatStateListener
import app.avchat.videoui.CallControls
import app.profile.callmap.full.ClickThrottle
import ui.dialog.BottomDialog
import java.util.concurrent.TimeUnit

/**
 * The context is cast to LifecycleActivity and AVBaseActivity in several places, so it must be an
 * activity of both kinds. The members list is the one handed to every grid adapter and edited in
 * place by changeMembers.
 */
class GroupVideoInchatCtrl(
    private var context: Context?, view: View?,
    private var members: MutableList<RoomDetailResult.RoomMember>?, private var groupId: String?,
    private var groupName:String?, private val callListener: ChatStateListener?, callControls: CallControls?
) : CallViewHolder(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Set by initMemberView. Until then, refreshMemberPages builds the whole screen instead of
     * patching pages.
     */
    private var initialized = false
    /**
     * Set whenever members change. The next page selection notifies that page's adapter once and
     * clears the flag, so a page that was not visible during the change still shows fresh data.
     */
    private var pendingRefresh = false
    /**
     * Kept so that buildMemberPages can detach the previous listener before adding a new one;
     * otherwise each rebuild would stack another listener.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Read by showMemberGrid as an index into the whole list. Dividing it by the page size picks
     * the page to return to; for example, 10 with a 3x3 grid gives page 1.
     */
    private var selectedMemberIndex = 0
    /**
     * The member in the enlarged view. It is null while the grid is shown, because showMemberGrid
     * clears it.
     */
    private var currentMember: RoomDetailResult.RoomMember? = null
    /**
     * 0 while the enlarged view is showing, 1 while the grid is showing.
     */
    private var viewMode = 0
    /**
     * Grid size: 2x2 when there are at most 4 members, otherwise 3x3. Only buildMemberPages
     * changes it, and every page-count calculation depends on it.
     */
    private var columnCount = 3
    private var rowCount = 3

    private var memberPager: ViewPager? = null
    private var indicator: IndicatorView? = null
    private var micCheck: CheckBox? = null
    private var cameraCheck: CheckBox? = null
    private var speakerCheck: CheckBox? = null
    private var memberButton: ImageView? = null
    private var memberCountText: TextView? = null
    private var endCallButton: ImageView? = null
    private var bigAvatar: SquareImageView? = null
    private var bigVideoView: SquareVideoView? = null
    private var memberChartLayout: RelativeLayout? = null
    private var bigSurfaceLayout: ConstraintLayout? = null
    private var switchCameraButton: ImageView? = null
    private var memberNameText: TextView? = null
    private var micStateIcon: ImageView? = null
    private var voiceAnimation: LottieAnimationView? = null
    private var talkingView: View? = null
    private var topView: View? = null
    private var bigStatusText: TextView? = null
    private var bigLoadingView: LottieAnimationView? = null

    /**
     * Inflates one grid page. Its adapter gets the full member list, this page's index, the page
     * capacity (columns × rows) and the column count. Clicking a tile enlarges that member.
     */
    private fun createMemberPage(pageIndex: Int): RecyclerView {
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        val rvGrid =
            LayoutInflater.from(context).inflate(R.layout.item_video_pager, memberPager, false) as RecyclerView
        rvGrid.layoutParams = params
        rvGrid.layoutManager = GridLayoutManager(context, columnCount)
        val adapter = VideoMemberGridAdapter(context as LifecycleActivity, members, pageIndex, columnCount * rowCount, columnCount)
        rvGrid.setAdapter(adapter)
        adapter.setOnMemberClickListener(object : VideoMemberGridAdapter.OnMemberClickListener {
            override fun onMemberClick(index: Int, data: RoomDetailResult.RoomMember) {
                selectedMemberIndex = index
                showBigMember(index, data)
            }
        })
        // Without an item animator, the notifyItemChanged and notifyDataSetChanged calls used
        // elsewhere redraw tiles without change animations.
        if (rvGrid.getItemAnimator() != null) {
            rvGrid.setItemAnimator(null)
        }
        return rvGrid
    }

    /**
     * Builds the pages, then picks the first view. With an empty list neither view is chosen, but
     * the controller is still marked initialized.
     */
    private fun initMemberView() {
        buildMemberPages()
        bindBigAvatarClicks()
        if ((members?.size ?: 0) > 0) {
            // When a member was enlarged before, it is reopened only if that member is still in
            // the list with userStatus 1 or 3. Otherwise the grid is shown.
            if (CallState.isInBackground) {
                val empId = CallState.currentEmpId
                val member: RoomDetailResult.RoomMember? = AVChatUtils.findMemberByAppUserId(empId, members)
                if (empId.isNotEmpty() && null != member && (member.userStatus == 3 || member.userStatus == 1)) {
                    showBigMember(0, member)
                } else {
                    showMemberGrid()
                }
            } else {
                showMemberGrid()
            }
        }
        initialized = true
    }

    /**
     * Tapping the enlarged avatar or video returns to the grid.
     */
    private fun bindBigAvatarClicks() {
        bigAvatar?.setOnClickListener { obj: View? -> showMemberGrid() }
        bigVideoView?.setOnClickListener { obj: View? -> showMemberGrid() }
    }

    /**
     * Rebuilds every page from the current list. Example: 7 members gives a 3x3 grid with a page
     * size of 9, so 7/9 = 0 plus 1 for the remainder makes 1 page and the indicator is hidden. 10
     * members gives 2 pages. 0 members gives no pages.
     */
    private fun buildMemberPages() {
        val size = if (members == null) 0 else members!!.size
        if (size <= 4) {
            rowCount = 2
            columnCount = 2
        } else {
            rowCount = 3
            columnCount = 3
        }
        val pageSize = columnCount * rowCount
        val pageCount = size / pageSize + (if (size % pageSize == 0) 0 else 1)
        indicator?.setVisibility(if (pageCount > 1) View.VISIBLE else View.GONE)
        val pages = ArrayList<View>()
        for (i in 0 until pageCount) {
            pages.add(createMemberPage(i))
        }
        val pagerAdapter = MemberViewPagerAdapter(pages)
        memberPager?.setAdapter(pagerAdapter)
        indicator?.setIndicatorCount((memberPager?.getAdapter() as MemberViewPagerAdapter).getCount())
        // memberPager must exist here. The indicator is synced to the pager's current item, which
        // can be non-zero after a rebuild.
        indicator?.setCurrentIndicator(memberPager!!.getCurrentItem())
        pageChangeListener?.let { memberPager?.removeOnPageChangeListener(it) }
        val listener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                indicator?.setCurrentIndicator(position)
                // Only the page that is selected first after a change gets refreshed, because the
                // flag is cleared right away.
                if (pendingRefresh) {
                    val pagerAdapter = (memberPager?.getAdapter() as MemberViewPagerAdapter).list
                    val pageView = pagerAdapter[position] as RecyclerView
                    pageView.adapter?.notifyDataSetChanged()
                    pendingRefresh = false
                }
            }
        }
        pageChangeListener = listener
        memberPager?.addOnPageChangeListener(listener)
    }

    /**
     * Posted to the talking view so the top and bottom bars have been measured before their
     * heights are read.
     */
    private fun postBigAvatarLayout() {
        if(context ==null){
            return
        }
        talkingView?.post(Runnable {
            val screenWidth = ScreenUtils.getScreenWidth(context!!)
            val screenHeight = ScreenUtils.getScreenHeight(context!!)
            val topHeight = topView?.height ?: 0
            val bottomHeight = talkingView?.height ?: 0
            val margin = SizeUtils.dp2px(
                context!!,
                context!!.resources.getDimension(R.dimen.mc_px_4)
            )
            // The enlarged avatar and video are made square. Their side is the smaller of the
            // screen width and the height left after both bars and two margins. Example: a
            // 1080×2000 screen with a 200 px top bar, a 500 px bottom bar and an 8 px margin gives
            // 1284, so the side is 1080.
            val height = screenHeight - topHeight - margin - bottomHeight - margin
            val newWidth = if (height > screenWidth) screenWidth else height
            var params = bigAvatar?.layoutParams
            if (params != null) {
                params.height = newWidth
                params.width = newWidth
            }
            bigAvatar?.layoutParams = params
            params = bigVideoView?.layoutParams
            if (params != null) {
                params.height = newWidth
                params.width = newWidth
            }
            bigVideoView?.layoutParams = params
        })
    }

    /**
     * oldSize is the member count before the caller replaced the list. It is compared with the new
     * size to decide between a full rebuild and adding or removing trailing pages.
     */
    private fun refreshMemberPages(oldSize: Int) {
        if (!initialized) {
            initMemberView()
            return
        }
        pendingRefresh = true
        val size = if ((members == null)) 0 else members!!.size
        var actIndex = -1
        val actMember: RoomDetailResult.RoomMember? = currentMember
        // Finds where the enlarged member now sits in the new list. actIndex stays -1 if that
        // member is gone.
        members?.forEachIndexed { index, member ->
                if (TextUtils.equals(member.userId, actMember?.userId)){
                    actIndex = index
                }
            }
        if (bigSurfaceLayout != null && bigSurfaceLayout!!.getVisibility() == View.VISIBLE) {
            var showIndex = actIndex
            // If the enlarged member left, the first member is enlarged instead. If the list is
            // empty, showIndex stays -1 and the view is left unchanged.
            if (actIndex < 0) {
                if ((if ((members == null)) 0 else members!!.size) > 0) {
                    currentMember = members!![0]
                    showIndex = 0
                }
            }
            if (showIndex >= 0 && null != currentMember) {
                showCurrentMember(members!![showIndex])
            }
        } else if (memberChartLayout != null && memberChartLayout!!.getVisibility() == View.VISIBLE) {
            // Crossing the 4-member boundary changes the grid between 2x2 and 3x3, so every page
            // is dropped and rebuilt.
            if (size > 4 && oldSize <= 4) {
                (memberPager?.getAdapter() as MemberViewPagerAdapter).list.clear()
                memberPager?.getAdapter()?.notifyDataSetChanged()
                buildMemberPages()
                return
            }
            if (size <= 4 && oldSize > 4) {
                (memberPager?.getAdapter() as MemberViewPagerAdapter).list.clear()
                memberPager?.getAdapter()?.notifyDataSetChanged()
                buildMemberPages()
                return
            }
            val pageSize = columnCount * rowCount
            // Example with a 3x3 grid: oldSize 10 gives 2 pages and size 19 gives 3 pages, so one
            // page is appended with index 2.
            val oldPageCount = oldSize / pageSize + if (oldSize % pageSize > 0) 1 else 0
            val newPageCount = size / pageSize + if (size % pageSize > 0) 1 else 0
            val pageList: MutableList<View> =
                (memberPager?.getAdapter() as MemberViewPagerAdapter).list
            var pageIndex = memberPager?.getCurrentItem() ?: 0
            if (newPageCount > oldPageCount) {
                val addCount = newPageCount - oldPageCount
                for (i in 0 until addCount) {
                    pageList.add(createMemberPage(oldPageCount + i))
                }
                memberPager?.getAdapter()?.notifyDataSetChanged()
            } else if (oldPageCount > newPageCount) {
                val removeCount = oldPageCount - newPageCount
                // If the current page is about to be removed, the pager first moves to the last
                // page that will remain.
                if (pageIndex >= newPageCount) {
                    pageIndex = newPageCount - 1
                    memberPager?.setCurrentItem(newPageCount - 1)
                }
                for (i in 0 until removeCount) {
                    // Pages are removed from the end, so the indices of the remaining pages do not
                    // change.
                    pageList.removeAt(oldPageCount - 1 - i)
                }
                memberPager?.getAdapter()?.notifyDataSetChanged()
            }
            // Only the current page receives the new list directly. Other pages catch up through
            // pendingRefresh when they are selected.
            val pageView = pageList[pageIndex] as RecyclerView
            val adapter = pageView.adapter as VideoMemberGridAdapter?
            adapter!!.setData(members)
        }
    }

    /**
     * Fills the enlarged view for one member. It stores the member in CallState so the view can be
     * restored, updates video and mic, shows a status overlay (1 loading, 2 refused, 6 or 7 busy,
     * any other value none), then sets the name and avatar from the organization user.
     */
    private fun showCurrentMember(newMember: RoomDetailResult.RoomMember) {
        currentMember = newMember
        CallState.currentEmpId = newMember.appUserId ?: ""
        CallState.isInBackground = true
        switchCameraButton?.visibility =
            if (MucSdk.uid() == newMember.userId) View.VISIBLE else View.GONE
        updateMemberMedia(newMember)
        when (newMember.userStatus) {
            1 -> {
                bigStatusText?.visibility = View.VISIBLE
                bigLoadingView?.visibility = View.VISIBLE
                bigLoadingView?.playAnimation()
                bigStatusText?.text = ""
            }
            2 -> {
                bigLoadingView?.visibility = View.GONE
                bigStatusText?.visibility = View.VISIBLE
                bigStatusText?.text = context?.resources?.getString(R.string.av_chat_member_state_refuse) ?: ""
            }
            6, 7 -> {
                bigLoadingView?.visibility = View.GONE
                bigStatusText?.visibility = View.VISIBLE
                bigStatusText?.text = context?.resources?.getString(R.string.av_chat_member_state_busy) ?: ""
            }
            else -> {
                bigLoadingView?.visibility = View.GONE
                bigStatusText?.visibility = View.GONE
            }
        }
        val contactUser: OrganizationUser? = (context as AVBaseActivity).getOrganizationUser(newMember.userId)
        if (contactUser != null) {
            // Falls back to the uid when the contact has no name. If getOrganizationUser returns
            // null, the name and avatar keep their previous content.
            memberNameText?.text = if (TextUtils.isEmpty(contactUser.name)) contactUser.uid else contactUser.name
            // 视频画面正在播放时不加载头像
            if (newMember.userStatus != 3 || newMember.userVideoStatus != 1) {
                if (TextUtils.isEmpty(contactUser.photo)) {
                    // Before layout the avatar width is 0, so the screen width is used to size the
                    // generated text bitmap.
                    var width = bigAvatar?.width ?: 0
                    if (width <= 0) {
                        width = ScreenUtils.getScreenWidth(context!!)
                    }
                    MLog.d("big avatar width = $width")
                    bigAvatar?.setBackgroundResource(R.drawable.av_chat_head_bg)
                    val bitmap: Bitmap =
                        FileCacheUtils.getTextBitmapWithoutBg(context!!, contactUser, width)
                    Glide.with((context as LifecycleActivity?)!!).load(bitmap)
                        .into((bigAvatar)!!)
                } else {
                    GlideUtil.createContactHead(bigAvatar!!, contactUser.uid, contactUser.appkey)
                }
            }
        }
    }

    /**
     * Switches to the enlarged view. The first parameter is not read here. The member's appUserId
     * and the voice and mic views must be non-null, because CallState registers them for that
     * member.
     */
    private fun showBigMember(oldSize: Int, newMember: RoomDetailResult.RoomMember?) {
        viewMode = 0
        memberChartLayout?.visibility = View.GONE
        memberPager?.visibility = View.GONE
        bigSurfaceLayout?.visibility = View.VISIBLE
        bigVideoView?.visibility = View.VISIBLE
        newMember?.let {
            val userId = newMember.appUserId
            CallState.registerViews(userId!!, voiceAnimation!!, micStateIcon!!)
            showCurrentMember(newMember)
        }
    }

    /**
     * Switches back to the grid. The enlarged member's remote video is stopped first. After a 300
     * ms delay, on the main thread, the stored id is cleared, the grid is shown, the pager jumps
     * to the page holding selectedMemberIndex and that page gets the current list.
     */
    private fun showMemberGrid() {
        Observable.just(CallState.currentEmpId)
            .subscribeOn(AndroidSchedulers.mainThread())
            .map(Function<String, Unit> {    //大头像切换为成员列表，停止播放对应视频
                currentMember = null
                TencentAVChatManager.stopRemoteVideo(CallState.currentEmpId)
                Unit
            }).subscribeOn(Schedulers.io())
            .delay(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<Unit> {
                    CallState.currentEmpId = ""
                    viewMode = 1
                    memberChartLayout?.visibility = View.VISIBLE
                    memberPager?.visibility = View.VISIBLE
                    bigSurfaceLayout?.visibility = View.GONE
                    bigVideoView?.visibility = View.GONE
                    val pagerAdapter = (memberPager?.getAdapter() as MemberViewPagerAdapter).list
                    MLog.d("position=$selectedMemberIndex")
                    memberPager?.setCurrentItem(selectedMemberIndex / (columnCount * rowCount))
                    val pageView = pagerAdapter[memberPager?.getCurrentItem() ?: 0] as RecyclerView
                    val adapter = pageView.adapter as VideoMemberGridAdapter
                    adapter.setData(members)
                })
    }

    /**
     * Counts only members with userStatus 3 and writes that number into the formatted top-bar
     * string.
     */
    private fun updateMemberCountText() {
        var count = 0
        if (members != null) {
            members!!.forEach { member ->
                val userStatus = member.userStatus
                if (userStatus == 3) {
                    count++
                }
            }
        }
        if (memberCountText != null) {
            val text = context!!.getString(R.string.av_chat_top_member_count)
            memberCountText!!.text = String.format(text, count)
        }
    }

    /**
     * Applies one member's video and sound state to the enlarged view. A member whose userStatus
     * is not 3 is drawn as video off (0) and sound 1, whatever their stored flags.
     */
    private fun updateMemberMedia(newMember: RoomDetailResult.RoomMember) {
        var userVideoStatus = newMember.userVideoStatus
        var soundStatus = newMember.userSoundStatus
        if (newMember.userStatus != 3) {
            userVideoStatus = 0
            soundStatus = 1
        }
        CallState.isEarpiece = false
        when (userVideoStatus) {
            // Video on: the surface replaces the avatar and CallState.isEarpiece is set to true.
            // Your own member starts the local preview, with a flag that is true only when
            // CallState.callStatus is 0. Any other member starts the remote preview by appUserId.
            1 -> {
                bigAvatar?.visibility = View.GONE
                bigVideoView?.visibility = View.VISIBLE
                CallState.isEarpiece = true
                if (MucSdk.uid() == newMember.userId) {
                    switchCameraButton?.visibility = View.VISIBLE
                    val callStatus = CallState.callStatus == 0
                    TencentAVChatManager.startLocalPreview2(callStatus, bigVideoView!!)
                } else {
                    switchCameraButton?.visibility = View.GONE
                    TencentAVChatManager.startRemotePreview(
                        newMember.appUserId,
                        bigVideoView!!
                    )
                }
            }
            2 -> {
                switchCameraButton?.visibility = View.GONE
                bigAvatar?.visibility = View.VISIBLE
                bigVideoView?.visibility = View.GONE
            }
            else -> {
                switchCameraButton?.visibility = View.GONE
                bigAvatar?.visibility = View.VISIBLE
                bigVideoView?.visibility = View.GONE
            }
        }
        // Sound 1 hides both indicators, 2 shows the closed-mic icon, 3 plays the looping voice
        // animation, and any other value hides both.
        when (soundStatus) {
            1 -> {
                voiceAnimation?.cancelAnimation()
                voiceAnimation?.visibility = View.GONE
                micStateIcon?.visibility = View.GONE
                micStateIcon?.setBackgroundResource(R.drawable.ic_av_chat_mic_open)
            }
            2 -> {
                voiceAnimation?.cancelAnimation()
                voiceAnimation?.visibility = View.GONE
                micStateIcon?.visibility = View.VISIBLE
                micStateIcon?.setBackgroundResource(R.drawable.ic_av_chat_mic_close)
            }
            3 -> {
                micStateIcon?.visibility = View.GONE
                voiceAnimation?.visibility = View.VISIBLE
                voiceAnimation?.setAnimation("anim_av_chat_voice.json")
                voiceAnimation?.repeatCount = ValueAnimator.INFINITE
                voiceAnimation?.playAnimation()
            }
            else -> {
                voiceAnimation?.cancelAnimation()
                voiceAnimation?.visibility = View.GONE
                micStateIcon?.visibility = View.GONE
                micStateIcon?.setBackgroundResource(R.drawable.ic_av_chat_mic_close)
            }
        }
    }

    /**
     * Removes the first member whose userId matches, or appends newUidList, then brings the pages
     * in line with the new size. If the removed member was enlarged, a neighbour is shown instead.
     */
    private fun changeMembers(
        remove: Boolean,
        removeUid: String,
        newUidList: List<RoomDetailResult.RoomMember>
    ) {
        val members = members ?: return
        pendingRefresh = true
        var pageIndex = memberPager?.getCurrentItem() ?: 0
        // Defaults to the last index, which is kept when adding or when no member matches
        // removeUid.
        var memberIndex = members.size - 1
        var pageChanged = false
        if (remove) {
            val index = members.indexOfFirst { TextUtils.equals(it.userId, removeUid) }
            if (index >= 0) {
                memberIndex = index
                members.removeAt(memberIndex)
            }
        } else {
            members.addAll(newUidList)
        }
        updateMemberCountText()
        val preMemberSize = members.size
        // For additions removeUid is "". TextUtils.equals treats null as equal only to null, so
        // this matches only when the removed id is the current member's userId.
        if (TextUtils.equals(removeUid, currentMember?.userId)) {
            // Prefers members[memberIndex - 1]. Otherwise it uses members[memberIndex + 1] if the
            // list is long enough, and leaves the view unchanged if neither exists.
            if (memberIndex > 0) {
                showCurrentMember(members[memberIndex - 1])
            } else if (members.size > memberIndex + 1) {
                showCurrentMember(members[memberIndex + 1])
            }
        }
        // The grid size no longer fits the member count (more than 4 members on a 2x2 grid, or at
        // most 4 on a 3x3 grid), so the pages are rebuilt.
        if (preMemberSize > 4 && columnCount == 2) {
            (memberPager?.getAdapter() as MemberViewPagerAdapter).list.clear()
            memberPager?.getAdapter()?.notifyDataSetChanged()
            buildMemberPages()
            return
        } else if (preMemberSize <= 4 && columnCount == 3) {
            (memberPager?.getAdapter() as MemberViewPagerAdapter).list.clear()
            memberPager?.getAdapter()?.notifyDataSetChanged()
            buildMemberPages()
            return
        }
        val pagerAdapter = memberPager?.getAdapter() as MemberViewPagerAdapter
        val list: MutableList<View> = pagerAdapter.list
        val pageSize = columnCount * rowCount
        val curPageCount = list.size
        // Growth example with a 3x3 grid: 1 page and 10 members gives 10 > 9, so newPageCount is 2
        // and one page is appended.
        if (preMemberSize > curPageCount * pageSize) {
            val newPageCount = preMemberSize / pageSize + if (preMemberSize % pageSize == 0) 0 else 1
            val addPageCount = newPageCount - curPageCount
            for (i in 0 until addPageCount) {
                list.add(createMemberPage(curPageCount + i))
            }
            memberPager?.getAdapter()?.notifyDataSetChanged()
            indicator?.setVisibility(if (list.size > 1) View.VISIBLE else View.GONE)
            indicator?.setIndicatorCount(
                (memberPager?.getAdapter() as MemberViewPagerAdapter).getCount()
            )
            indicator?.setCurrentIndicator(memberPager!!.getCurrentItem())
        } else if (preMemberSize < (pagerAdapter.getCount() - 1) * pageSize + 1) {
            var move2PageIndex = false
            // If the user is on the last page, the pager scrolls back one page before that page is
            // removed.
            if (pageIndex == pagerAdapter.getCount() - 1) {
                move2PageIndex = true
                val pageView = list[pageIndex] as RecyclerView
                val adapter = pageView.adapter
                adapter?.notifyItemRemoved(0)
                memberPager?.setCurrentItem(--pageIndex, true)
            }
            list.removeAt(list.size - 1)
            // Page indices are renumbered after removal so each adapter still maps its tiles to
            // the right slice of the list.
            for ((i, view) in list.withIndex()) {
                val adapter = (view as RecyclerView).adapter as VideoMemberGridAdapter
                adapter.setPageIndex(i)
            }

            memberPager?.getAdapter()?.notifyDataSetChanged()
            indicator?.setVisibility(if (list.size <= 1) View.GONE else View.VISIBLE)
            indicator?.setIndicatorCount(
                (memberPager?.getAdapter() as MemberViewPagerAdapter).getCount()
            )
            indicator?.setCurrentIndicator(memberPager!!.getCurrentItem())
            pageChanged = move2PageIndex
        }
        // With the limit set to the page count, every page stays attached, so the page views held
        // in the list stay in the pager.
        memberPager?.setOffscreenPageLimit(list.size)
        // The current page is refreshed unless the changed index lies past its end and no page
        // move happened. Example with page size 9 on page 0: memberIndex 12 refreshes only if
        // pageChanged is true, while memberIndex 4 always refreshes.
        if (if (memberIndex >= (pageIndex + 1) * pageSize) pageChanged else true) {
            val pageView = list[pageIndex] as RecyclerView
            val adapter = pageView.adapter
            adapter?.notifyDataSetChanged()
        }
    }

    fun addMember(newMember: RoomDetailResult.RoomMember) {
        val list: MutableList<RoomDetailResult.RoomMember> = java.util.ArrayList()
        list.add(newMember)
        changeMembers(false, "", list)
    }

    fun addMembers(newUidList: List<RoomDetailResult.RoomMember>) {
        changeMembers(false, "", newUidList)
    }

    /**
     * Only the dialog's confirm action reports the exit, passing the group id and
     * TencentAVChatManager.groupUiState to the listener.
     */
    fun confirmEndCall() {
        val dialog = BottomDialog.showBottomDialog(context!!, R.layout.layout_dialog_confirm) {
            callListener?.onStateExit("", groupId ?: "", TencentAVChatManager.groupUiState)
        }
        dialog?.show()
    }

    override fun onClick(v: View?) {
        // Clicks that arrive too quickly, as judged by ClickThrottle, are dropped.
        if (ClickThrottle.isThrottled(context)) {
            return
        }
        if (v === switchCameraButton) {
            TencentAVChatManager.toggleCamera()
        } else if (v === endCallButton) {
            confirmEndCall()
        } else if (v === memberButton) {
            context?.let {
                val s = groupId ?: ""
                AVGroupManagerActivity.startManager(
                    it,
                    s, groupName?:"s", IMBodyBean.CHAT_TYPE_VIDEO)
            }
        }
    }

    fun removeMember(removeMember: RoomDetailResult.RoomMember) {
        changeMembers(true, removeMember.userId, java.util.ArrayList<RoomDetailResult.RoomMember>())
    }

    fun removeMemberById(removeUid: String) {
        changeMembers(true, removeUid, java.util.ArrayList<RoomDetailResult.RoomMember>())
    }

    /**
     * Replaces the list reference itself. The grid adapters get the new list through setData in
     * refreshMemberPages or when the pages are rebuilt.
     */
    fun setMembersAndRefresh(oldSize: Int, newMembers: MutableList<RoomDetailResult.RoomMember>?) {
        members = newMembers
        refreshMemberPages(oldSize)
        updateMemberCountText()
    }

    /**
     * kind 1 updates video and kind 2 updates sound; open stores 1 and closed stores 2. The tile
     * is found by page and slot, for example memberIndex 11 with a page size of 9 gives page 1,
     * item 2. It is skipped if that page does not exist.
     */
    fun updateMemberVideoState(empId: String, kind: Int, open: Boolean) {
       val members = members ?:return
        members.forEachIndexed { memberIndex,member ->
            if (TextUtils.equals(member.appUserId, empId)) {
                when (kind) {
                    1 -> member.userVideoStatus = if (open) 1 else 2
                    2 -> member.userSoundStatus = if (open) 1 else 2
                }
                val pageIndex = memberIndex / (columnCount * rowCount)
                val itemIndex = memberIndex % (columnCount * rowCount)
                val pagerAdapter = memberPager?.getAdapter() as MemberViewPagerAdapter
                val pages: List<View> = pagerAdapter.list
                MLog.d("updateMemberState pageIndex=" + pageIndex + "  itemIndex=" + itemIndex)
                if (pages.size > pageIndex) {
                    val pageView = pages[pageIndex] as RecyclerView
                    val adapter = pageView.adapter
                    adapter?.notifyItemChanged(itemIndex)
                }
                // If the changed member is the enlarged one, the enlarged view is redrawn as well.
                if (TextUtils.equals(currentMember?.userId, member.userId)) {
                    updateMemberMedia(member)
                    showCurrentMember(member)
                }
            }
        }
    }

    /**
     * status：音量，大于 5 视为正在说话（3）；已静音（2）的成员保持不变，其余为正常（1）
     */
    fun updateMemberSoundState(empId: String, status: Int) {
        members?.forEach { member ->
            val oldSoundStatus = member.userSoundStatus
            val soundStatus =
                if (oldSoundStatus == 2) 2 else if (status > 5) 3 else 1
            if ((TextUtils.equals(
                    member.appUserId,
                    empId
                ) && soundStatus != oldSoundStatus)
            ) {
                member.userSoundStatus = soundStatus
                CallState.showCallStatus(empId, soundStatus)
            }
            // The enlarged view is redrawn only when it shows empId and the computed value differs
            // from the old one.
            if (null != currentMember) {
                if ((TextUtils.equals(
                        (currentMember!!).appUserId,
                        empId
                    ) && soundStatus != oldSoundStatus)
                ) {
                    showCurrentMember((currentMember!!))
                }
            }
        }
    }

    init {
        // Runs first so that stateHandler is set before it is read when the check boxes are
        // restored below.
        attachStateHandler(callControls)
        memberPager = view?.findViewById(R.id.pager_video_member)
        indicator = view?.findViewById(R.id.indicator_video_member)
        micCheck = view?.findViewById(R.id.check_av_video_inchat_mic)
        cameraCheck = view?.findViewById(R.id.check_av_video_inchat_camera)
        speakerCheck = view?.findViewById(R.id.check_av_video_inchat_speaker)
        memberButton = view?.findViewById(R.id.img_av_chat_group_member)
        memberCountText = view?.findViewById(R.id.tv_av_chat_group_member)
        endCallButton = view?.findViewById(R.id.img_av_group_video_inchat_end)
        bigAvatar = view?.findViewById(R.id.img_video_big_avatar)
        bigVideoView = view?.findViewById(R.id.video_group_member)
        memberChartLayout = view?.findViewById(R.id.lay_group_member_chart)
        bigSurfaceLayout = view?.findViewById(R.id.lay_video_member_big_surface)
        switchCameraButton = view?.findViewById(R.id.img_video_member_switch_camera)
        memberNameText = view?.findViewById(R.id.tv_video_member_name)
        micStateIcon = view?.findViewById(R.id.img_video_member_state)
        voiceAnimation = view?.findViewById(R.id.anim_video_member_state)
        talkingView = view?.findViewById(R.id.lay_av_chat_talking)
        topView = view?.findViewById(R.id.lay_av_chat_top)
        bigStatusText = view?.findViewById(R.id.tv_big_status_tips)
        bigLoadingView = view?.findViewById(R.id.img_big_status_loading)
        // Each box is restored from the value its own branch of onCheckedChanged stores: speaker
        // from isFrontCamera, camera from the inverse of isMicOn, mic from isSpeakerOn.
        speakerCheck?.setChecked(CallState.isFrontCamera)
        cameraCheck?.setChecked(!(stateHandler?.isMicOn() ?: true))
        micCheck?.setChecked(stateHandler?.isSpeakerOn() ?: false)
        // The listeners are attached after the restore, so the setChecked calls above do not send
        // requests.
        memberButton?.setOnClickListener(this)
        endCallButton?.setOnClickListener(this)
        switchCameraButton?.setOnClickListener(this)
        micCheck?.setOnCheckedChangeListener(this)
        cameraCheck?.setOnCheckedChangeListener(this)
        speakerCheck?.setOnCheckedChangeListener(this)
        updateMemberCountText()
        // With a null list the pages are not built here, and refreshMemberPages builds them on its
        // first call.
        if (members != null) {
            initMemberView()
        }
        postBigAvatarLayout()
    }

    /**
     * The mic and camera boxes send a server request with a loading dialog and change the local
     * stream only when the request succeeds. The speaker box acts locally at once.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView === micCheck) {
            if (context is AVBaseActivity) (context as AVBaseActivity).showLoading(false)
            context?.let { c-> TencentAVChatManager.muteSelf2(
                c, isChecked,
                AVChatSDK.getContext().uid, groupId?:"",
                ({
                    if (context is AVBaseActivity) (context as AVBaseActivity).hideTipsDialog()
                    // Local audio is changed only after muteSelf2 reports success; on failure the
                    // box is set back and the message is shown.
                    TencentAVChatManager.muteLocalAudio2(!isChecked)
                    stateHandler?.setSpeakerOn(isChecked)
                }),
                ({ msg: String ->
                    if (context is AVBaseActivity) (context as AVBaseActivity).hideTipsDialog()
                    // The listener is detached while the box is flipped back, so the revert does
                    // not send another request.
                    micCheck?.setOnCheckedChangeListener(null)
                    micCheck?.isChecked = !isChecked
                    micCheck?.setOnCheckedChangeListener(this@GroupVideoInchatCtrl)
                    ToastUtils.showShort(context!!, msg)
                })
            ) }
        } else if (buttonView === cameraCheck) {
            if (context is AVBaseActivity) (context as AVBaseActivity).showLoading(false)
            context?.let { c-> TencentAVChatManager.changeVideo2(c,
                isChecked,
                AVChatSDK.getContext().uid,
                groupId?:"",
                ({
                    if (context is AVBaseActivity) (context as AVBaseActivity).hideTipsDialog()
                    TencentAVChatManager.muteLocalVideo2(!isChecked)
                    stateHandler?.setMicOn(!isChecked)
                }),
                ({ msg: String ->
                    if (context is AVBaseActivity) (context as AVBaseActivity).hideTipsDialog()
                    // On camera failure the box is not flipped back; only the message is shown.
                    ToastUtils.showShort(context!!, msg)
                })
            ) }
        } else if (buttonView === speakerCheck) {
            // Stores the speaker box state in CallState.isFrontCamera, which the init block reads
            // to restore this box.
            CallState.isFrontCamera = isChecked
            TencentAVChatManager.setSpeakerOn(isChecked)
            AVChatUtils.showSpeakerToast(context, isChecked)
        }
    }
}
