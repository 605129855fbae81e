/*
 * Shows the in-meeting member list as a bottom sheet whose ViewSwitcher slides between the main
 * list and a second-level page, which is either the sub-search view or the chat mode setting view.
 * View references, callbacks and slide animations are set up in onViewCreated, and the animTurn*
 * methods then move the switcher forward or back. EventBus subscriptions, registered in onCreate,
 * open the search input or sub-search, record the waiting-room section flag and track the member
 * count. Back presses, hiding and state saving are passed to the SearchStateHelper of the root
 * view. The companion's show adds one instance under FRAGMENT_TAG after hiding the last bottom
 * sheet dialog.
 */
package com.tencent.wemeet.module.member.view

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewSwitcher
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.R.ViewIds
import com.tencent.wemeet.module.member.view.waitingroom.WaitingMemberMenuDialogView
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetDialog
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.event.GotoSubSearchEvent
import com.tencent.wemeet.sdk.event.HostControlPanelHiddenEvent
import com.tencent.wemeet.sdk.event.OpenWaitingRoomEvent
import com.tencent.wemeet.sdk.event.ShowSearchInput
import com.tencent.wemeet.sdk.event.UserListMemberUpdateEvent
import com.tencent.wemeet.sdk.ktextensions.dp
import com.tencent.wemeet.sdk.meeting.inmeeting.DialogStatView
import com.tencent.wemeet.sdk.meeting.inmeeting.IBackPressHandler
import com.tencent.wemeet.sdk.meeting.inmeeting.SearchStateHelper
import com.tencent.wemeet.sdk.meeting.inmeeting.StatBottomSheetFragment
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingSearchResultView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SearchInputView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SubSearchView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.UserChatModeSettingView
import com.tencent.wemeet.sdk.util.KeyboardUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Main content view of the in-meeting user list; handles the transition between the list and the next level page.
 */
class UserListMeetingFragment : StatBottomSheetFragment(), IBackPressHandler,
    UserListMeetingFragmentView.FragmentController,
    WaitingRoomTabView.OnWaitingMemberClickListener {
    override val layoutId = R.layout.wm_fragment_user_list_meeting

    /**
     * Member action menu view found in the layout in onViewCreated, handed to the member view
     * together with the waiting-room menu, and dismissed when the sheet is dismissed.
     */
    private var mMemberMenuDialog: InMeetingMemberMenuDialogView? =
        null
    private var mWaitingMemberMenuDialog: WaitingMemberMenuDialogView? =
        null  // Waiting room member list selected menu dialog view

    private var mLock = false
    /**
     * Updated only by UserListMemberUpdateEvent events whose type is 0.
     */
    private var mMemberCount = 0
    /**
     * Set by OpenWaitingRoomEvent but read only once, in onViewCreated, so an event arriving after
     * the view exists does not change the search result section header.
     */
    private var mNeedSection = false
    /**
     * Reloaded from the activity intent on every resume; the value 5 scrolls the list to the top,
     * after which the field is reset to -1.
     */
    private var schemeRouterAction = -1

    /**
     * Central member list view; most search and waiting-room actions from the sub-search page and
     * the waiting-room tab are forwarded to it.
     */
    private var mUserListMemeberView: UserListMemberView? = null
    private var mUserSearch: SearchInputView? = null
    private var mUserListView: InMeetingUserListView? = null
    /**
     * Settings button that opens the chat mode page; its visibility follows
     * HostControlPanelHiddenEvent.
     */
    private var mUserListMeetingSetting: ImageView? = null
    private var mViewModelUserListControl: StatefulViewModel? = null

    // animate => next page come from right, simulate page to the right和simulate page to the left

    private var mAnimationLeftIn: Animation? = null
    private var mAnimationLeftOut: Animation? = null
    private var mAnimationRightIn: Animation? = null
    private var mAnimationRightOut: Animation? = null

    /**
     * Looked up again on each access, and null when there is no view or the root view is not a
     * UserListMemberView, so every caller treats it as optional.
     */
    private val searchStateHelper: SearchStateHelper?
        get() {
            return (view as? UserListMemberView)?.searchStateHelper
        }

    override val dismissEventId: Int
        get() = 2

    /**
     * In portrait the close button is shown and clicking it dismisses the sheet; in landscape it
     * is hidden and its listener is set to null. The same visibility and listener go to the chat
     * mode page's close control. The local named gone holds VISIBLE in portrait.
     */
    private fun initTitleBarCloseListeners() {
        val gone = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) View.VISIBLE else View.GONE
        val l = getClickListener()
        view?.findViewById<ImageView>(ViewIds.userlistClose)?.let {
            it.visibility = gone
            it.setOnClickListener(l)
        }
        view?.findViewById<UserChatModeSettingView>(ViewIds.userListMeetingUserChatMode)?.setCloseListener(
            gone, l
        )
    }

    /**
     * Returns null in landscape, which removes any earlier click behaviour when the views are
     * reconfigured after rotation.
     */
    private fun getClickListener(): View.OnClickListener? {
        return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            View.OnClickListener {
                dismissWithCloseButton()
            }
        } else null
    }

    /**
     * Close button visibility depends on orientation, so it is recomputed after every
     * configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "Fragment onConfigurationChanged", null, "unknown_file", "unknown_method", 0)
        super.onConfigurationChanged(newConfig)
        initTitleBarCloseListeners()
    }

    /**
     * The subscription lasts from onCreate to onDestroy, longer than the view does, so each event
     * handler reaches views only through nullable references.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDialogFragmentShow() {
        super.onDialogFragmentShow()
        mUserListMemeberView?.onDialogFragmentShow()
    }

    /**
     * Closes both member menu views together with the sheet so that neither stays open after it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mMemberMenuDialog?.dismiss()
        mWaitingMemberMenuDialog?.dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHostControlPanelHiddenEvent(event: HostControlPanelHiddenEvent) {
        // VISIBLE shows the settings button; any other value hides it and, if the chat mode page
        // is on screen, slides back to the list.
        if (event.visibility == View.VISIBLE) {
            mUserListMeetingSetting?.visibility = View.VISIBLE
        } else {
            mUserListMeetingSetting?.visibility = View.GONE
            animTurnHideSettings()
        }
    }

    override fun onRecordSettingViewClose() {
        dismissWithCloseButton()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the transition to hidden is reported; becoming visible again is not passed to the
        // search helper.
        if (hidden) {
            searchStateHelper?.onFragmentInvisible()
        }
    }

    override fun onResume() {
        super.onResume()
        // A missing extra or a missing activity both give -1, which does nothing.
        schemeRouterAction = activity?.intent?.getIntExtra("scheme_router_action", -1) ?: -1
        if (schemeRouterAction == 5) {
            mUserListView?.scrollToPosition(0)
            schemeRouterAction = -1
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        searchStateHelper?.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Outside touches are intercepted only while the soft keyboard is visible, so the first
        // outside tap closes the keyboard and cancels the search rather than dismissing the sheet.
        setTouchOutsizeInterceptListener(object :
            BottomSheetDialog.TouchOutsizeInterceptListener {

            override fun shouldTouchOutsizeIntercept(): Boolean {
                // activity!! throws if the fragment is no longer attached when the dialog asks.
                return KeyboardUtil.isSoftInputVisible(activity!!)
            }

            override fun onTouchOutsizeInterceptCallback() {
                mUserSearch?.hideSoftKeyBoard()

                val nextViewIndex = view?.findViewById<ViewSwitcher>(ViewIds.viewSwitcher)
                    ?.displayedChild
                // Child 1 is the second-level page; there the search is cancelled and the switcher
                // also slides back, while on the list only the search is cancelled.
                if (nextViewIndex == 1) {
                    mUserListMemeberView?.handleCancelSearch()
                    animTurnPre()
                } else {
                    mUserListMemeberView?.handleCancelSearch()
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserListMemberUpdateEvent(event: UserListMemberUpdateEvent) {
        // Events of any other type are ignored.
        if (event.type == 0) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "UserListMemberUpdateEvent: ${event.count}", null, "unknown_file", "unknown_method", 0)
            mMemberCount = event.count
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mUserSearch = view.findViewById(ViewIds.userSearchBar)
        mUserListMemeberView = view.findViewById(ViewIds.userListViewContainer)
        mUserListMeetingSetting = view.findViewById(ViewIds.userlistMeetingSetting)
        // Hides the keyboard, forwards action 1115 to the view model, then slides to the chat mode
        // page.
        mUserListMeetingSetting?.setOnClickListener {
            KeyboardUtil.hideSoftInput(it)
            mViewModelUserListControl?.handle(1115)
            animTurnNextToChatSet()
        }
        view.findViewById<UserChatModeSettingView>(ViewIds.userListMeetingUserChatMode)
            .setCallBack(object : UserChatModeSettingView.Callback {
                override fun onBack() {
                    animTurnPre()
                }
            })
        view.findViewById<SubSearchView>(ViewIds.seachSubView)?.setCallBack(object : SubSearchView.Callback {
            override fun onBack(newSearchKey: String) {
                // Copies the key edited on the sub-search page back into the main search bar
                // before returning, so both bars show the same query.
                mUserListMemeberView?.binding?.userSearchBar?.updateSearchKey(newSearchKey)

                animTurnPre()
                // after animation to input box
                mUserListMemeberView?.binding?.userSearchBar?.requestSearchFocus()
            }

            override fun waitingRoomAllow(item: Variant.Map) {
                mUserListMemeberView?.handleWaitingRoomAllow(item)
            }

            override fun waitingRoomRemove(item: Variant.Map) {
                mUserListMemeberView?.handleWaitingRoomRemove(item)
            }

            override fun waitingRoomClick(item: Variant.Map) {
                mUserListMemeberView?.handleWaitingMemberClick(item)
            }

            // Cancelling clears the search in the member view before sliding back, unlike onBack,
            // which keeps the key.
            override fun cancel() {
                mUserListMemeberView?.handleCancelSearch()
                animTurnPre()
            }

            //实时搜索后
            override fun onSubSearchKey(newSearchKey: String) {
                // Keeps the main search bar in step with each key typed on the sub-search page.
                mUserListMemeberView?.binding?.userSearchBar?.updateSearchKey(newSearchKey)
            }

        })

        mMemberMenuDialog = view.findViewById(ViewIds.memberMenuDialog)
        mWaitingMemberMenuDialog = view.findViewById(ViewIds.waitingMemberMenuDialog)
        // Both menu views are passed to the member view, which presents them; this fragment only
        // dismisses them.
        mUserListMemeberView?.setMemberMenuDialogView(
            mMemberMenuDialog, mWaitingMemberMenuDialog
        )
        // control buttons frame height depends on orientation
        val controlFrame: FrameLayout? = view.findViewById(ViewIds.controlButtonsFrame)
        val layoutParams = controlFrame?.layoutParams
        // The control button frame is 69 dp tall in landscape and 94 dp in portrait, converted to
        // pixels by dp; it is set only here, not after rotation.
        val paddingDp = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                69
            } else {
                94
            }
        layoutParams?.height = paddingDp.dp

        // Uses the waiting-room flag recorded so far to decide whether search results get section
        // headers.
        view.findViewById<InMeetingSearchResultView>(ViewIds.searchresult)
            ?.let { it.setNeedSectionHeader(mNeedSection) }

        // Animations are loaded only here; switcher transitions requested before this point run
        // with null animations.
        mAnimationLeftIn = AnimationUtils.loadAnimation(activity, R.anim.wm_chat_setting_slide_in_from_left)
        mAnimationRightIn =
            AnimationUtils.loadAnimation(activity, R.anim.wm_chat_setting_slide_in_from_right)
        mAnimationLeftOut =
            AnimationUtils.loadAnimation(activity, R.anim.wm_chat_setting_slide_out_to_left)
        mAnimationRightOut =
            AnimationUtils.loadAnimation(activity, R.anim.wm_chat_setting_slide_out_to_right)
        // Opens the member view on the tab passed to show.
        mUserListMemeberView?.pagerScrollTo(getInitTab())

        LoggerHolder.log(6, LogTag.DEFAULT.name, "onViewCreated", null, "unknown_file", "unknown_method", 0)
        // Below API 21 both the activity and dialog windows are set not to resize for the soft
        // keyboard.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
        // Waiting-room tab clicks come back through onWaitingMemberClick and are forwarded to the
        // member view.
        view.findViewById<WaitingRoomTabView>(ViewIds.waitingRoomTab)
            .waitingMemberClickListener = this

        // Registers this fragment as the panel's FragmentController; onRecordSettingViewClose is
        // called through that interface.
        view.findViewById<UserListMeetingFragmentView>(ViewIds.userListMeetingFragView)
            ?.initPanel(this)

        initTitleBarCloseListeners()
    }

    private fun animTurnHideSettings() {
        // The current switcher child is compared with the next panel container by identity; slide
        // back only when that panel is showing and the chat mode view is the visible page on it,
        // so an open sub-search page stays put.
        val nextViewIndex = view?.findViewById<ViewSwitcher>(ViewIds.viewSwitcher)?.currentView
        val nextView = view?.findViewById<ConstraintLayout>(ViewIds.nextPanelContainer)
        val chatMode = view?.findViewById<UserChatModeSettingView>(ViewIds.userListMeetingUserChatMode)
        if (nextView != null && nextViewIndex == nextView && chatMode?.visible == true) {
            animTurnPre()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Search state is restored only when a saved bundle exists, matching what
        // onSaveInstanceState wrote.
        if (savedInstanceState != null) {
            searchStateHelper?.onRestoreInstanceState(savedInstanceState)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showSearchInput(event: ShowSearchInput) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showSearchInput: $event", null, "unknown_file", "unknown_method", 0)
        // Makes the main search bar visible and raises the keyboard for it.
        mUserSearch?.apply {
            visibility = View.VISIBLE
            showSoftKeyBoard()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openWaitingRoomEvent(event: OpenWaitingRoomEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "openWaitingRoomEvent: $event", null, "unknown_file", "unknown_method", 0)
        // Only stores the flag; see mNeedSection for when it takes effect.
        mNeedSection = event.openWaitingRoom
    }


    override fun onBackPressed(): Boolean {
        // Returns false when there is no search helper, so the host handles the back press itself.
        return searchStateHelper?.onBackPressed() ?: false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Checks the hint after the super call, so the helper is told only when the fragment has
        // actually become invisible.
        if (!userVisibleHint) {
            searchStateHelper?.onFragmentInvisible()
        }
    }

    override fun isTopBarIndicatorVisible(): Boolean = false

    // Waiting room member item click
    override fun onWaitingMemberClick(item: Variant.Map) {
        mUserListMemeberView?.handleWaitingMemberClick(item)
    }

    /**
     * Next level page enter effect
     */
    fun animTurnNextToSubSearch(inMeeting: Boolean) {
        val next = view?.findViewById<SubSearchView>(ViewIds.seachSubView)
        val userSearch = view?.findViewById<SearchInputView>(ViewIds.userSearchBar)
        next?.setArguments(inMeeting, userSearch?.getSearchWord() ?: "")
        view?.findViewById<UserChatModeSettingView>(ViewIds.userListMeetingUserChatMode)?.visibility =
            View.GONE
        next?.visibility = View.VISIBLE
        val mViewSwitcher = view?.findViewById<ViewSwitcher>(ViewIds.viewSwitcher)
        mViewSwitcher?.setOutAnimation(mAnimationLeftOut)
        mViewSwitcher?.setInAnimation(mAnimationRightIn)
        mViewSwitcher?.showNext()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gotoSubSearchEvent(event: GotoSubSearchEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "gotoSubSearchEvent: $event", null, "unknown_file", "unknown_method", 0)
        // Opens the sub-search page using the event's inMeeting flag.
        animTurnNextToSubSearch(event.inMeeting)
    }

    /**
     * Mirror of animTurnNextToSubSearch: shows the chat mode view and hides the sub-search on the
     * shared page before sliding forward.
     */
    fun animTurnNextToChatSet() {
        view?.findViewById<UserChatModeSettingView>(ViewIds.userListMeetingUserChatMode)?.visibility =
            View.VISIBLE
        view?.findViewById<SubSearchView>(ViewIds.seachSubView)?.visibility = View.GONE
        val mViewSwitcher = view?.findViewById<ViewSwitcher>(ViewIds.viewSwitcher)
        mViewSwitcher?.setOutAnimation(mAnimationLeftOut)
        mViewSwitcher?.setInAnimation(mAnimationRightIn)
        mViewSwitcher?.showNext()
    }

    private fun getInitTab(): Int {
        // Bundle.getInt returns 0 for a missing key, which equals TAB_IN_MEETING; the fallback
        // matters only when there are no arguments.
        return arguments?.getInt(ARG_TAB) ?: TAB_IN_MEETING
    }

    /**
     * Slides back to the previous switcher child with the reverse animations; it does not change
     * which second-level page is visible.
     */
    fun animTurnPre() {
        val mViewSwitcher = view?.findViewById<ViewSwitcher>(ViewIds.viewSwitcher)
        mViewSwitcher?.setOutAnimation(mAnimationRightOut)
        mViewSwitcher?.setInAnimation(mAnimationLeftIn)
        mViewSwitcher?.showPrevious()
    }

    override fun getDialogStatView(): DialogStatView? {
        return view?.findViewById(ViewIds.dialogStat)
    }

    companion object {
        const val FRAGMENT_TAG = "dialog_meeting_users"
        const val ARG_TAB = "arg_tab"

        const val TAB_IN_MEETING = 0
        const val TAB_WAITING_ROOM = 1


        /**
         * Returns false without doing anything when a fragment under FRAGMENT_TAG exists and its
         * dialog is showing. Otherwise the most recently added BaseBottomSheetFragment's dialog is
         * hidden if it is a BottomSheetFragment, and a new instance carrying the tab argument is
         * added and committed at once, even after state is saved. In that case it returns true.
         */
        fun show(host: BaseBottomSheetFragment.Host, tab: Int): Boolean {
            val fm = host.castActivity().supportFragmentManager
            val dialog =
                fm.findFragmentByTag(FRAGMENT_TAG) as? BaseBottomSheetFragment
            if (dialog?.dialog?.isShowing == true) {
                return false
            }
            val fragment =
                host.castActivity().supportFragmentManager.fragments.lastOrNull { it is BaseBottomSheetFragment }
            val lastOpenDialog = (fragment as? BottomSheetFragment)?.dialog
            lastOpenDialog?.hide()
            fm
                .beginTransaction()
                .add(
                    UserListMeetingFragment().apply {
                        arguments = Bundle().apply {
                            putInt(ARG_TAB, tab)
                        }
                    }, FRAGMENT_TAG
                )
                .commitNowAllowingStateLoss()
            return true
        }

        fun dismiss(host: BaseBottomSheetFragment.Host) {
            // Dismissal is looked up by FRAGMENT_TAG, the same tag show uses.
            BaseBottomSheetFragment.dismiss(FRAGMENT_TAG, host)
        }
    }
}
