/*
 * Shows the in-meeting chat as a bottom sheet with two panels, the user chats panel and the member
 * selection panel, and moves between them through panelStackController push and pop. The fragment
 * is itself the keyboard listener, as an (Int) -> Unit registered with the activity from onStart
 * until onStop, and each keyboard change makes the chats panel recompute its padding. While the
 * soft keyboard is up, a touch outside the sheet hides the keyboard and clears focus from the
 * message field. The companion's show and dismiss manage one instance under FRAGMENT_TAG, and show
 * hides the topmost bottom sheet before adding this one.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import com.tencent.wemeet.ktextensions.addSoftInputKeyboardListener
import com.tencent.wemeet.ktextensions.getContentViewInvisibleHeight
import com.tencent.wemeet.ktextensions.removeSoftInputKeyboardListener
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetDialog
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.databinding.WmFragmentUserListChattingBinding
import com.tencent.wemeet.sdk.meeting.inmeeting.view.PrivateChatSelectMemberView
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.KeyboardUtil

class UserListChattingFragment : StatBottomSheetFragment(), (Int) -> Unit {
    interface Host : BaseBottomSheetFragment.Host

    lateinit var binding: WmFragmentUserListChattingBinding
    override val layoutId: Int = R.layout.wm_fragment_user_list_chatting
    /**
     * A null activity gives null, but an activity of any other type throws ClassCastException,
     * because this is an unsafe cast to a nullable type.
     */
    private fun castActivity(): BaseActivity? {
        return activity as BaseActivity?
    }

    private fun castCallback(): Host? {
        return activity as Host?
    }

    /**
     * Returns false when fragmentManager is null; otherwise it is true if any fragment other than
     * this one is a BottomSheetFragment, which makes the chats panel show its back button.
     */
    private fun hasAnotherBottomSheetFragment(): Boolean {
        return fragmentManager?.fragments?.any { it !== this && it is BottomSheetFragment } == true
    }

    /**
     * Selecting a chat, going back and forbidding chat all pop the select member panel, revealing
     * the panel beneath it on the stack, while label updates are forwarded to the chats panel.
     */
    private fun initSelectMemberPanel() {
        binding.panelSelectMember.setCallback(object : PrivateChatSelectMemberView.Callback {
            override fun onSelectChatItem() {
                panelStackController.pop(binding.panelSelectMember)
            }

            override fun onRequestNavigateBack() {
                panelStackController.pop(binding.panelSelectMember)
            }

            override fun onForbidChat() {
                panelStackController.pop(binding.panelSelectMember)
            }

            override fun onUpdateChatLabel(name: String) {
                binding.panelUserChats.updateChatMemberName(name)
            }
        })
    }

    private fun initUserChatsPanel() {
        binding.panelUserChats.setFragment(object : UserChatsView.FragmentController {
            override fun navigateToChatSettingsPanel() {
                panelStackController.push(R.id.panelChatSettings)
            }

            override fun navigateToSelectMemberPanel() {
                panelStackController.push(R.id.panelSelectMember)
            }

            // When the fragment is detached from its activity this reports a keyboard height of 0.
            override fun getKeyboardHeight(): Int {
                return activity?.getContentViewInvisibleHeight() ?: 0
            }

            override fun isBackButtonVisible(): Boolean {
                return hasAnotherBottomSheetFragment()
            }
        })

        binding.panelUserChats.initView()
    }

    private fun onSoftInputVisibilityChanged() {
        binding.panelUserChats.updateChatLayoutPadding()
    }

    /**
     * Portrait gets an 8dp top inset and landscape gets none; this runs at view creation and again
     * on every configuration change.
     */
    private fun updateRootViewPadding() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            view?.setPadding(0, DisplayUtil.dp2FixPx(8f), 0, 0)
        } else {
            view?.setPadding(0, 0, 0, 0)
        }
    }

    override fun getDialogStatView(): DialogStatView? {
        return view?.findViewById(R.id.dummyDialogStat)
    }

    override fun isTopBarIndicatorVisible(): Boolean {
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        updateRootViewPadding()
    }

    override val dismissEventId: Int
        get() = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the fragment is recreated, not retained, across
        // configuration changes.
        retainInstance = false
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        // From Lollipop on, keyboard height changes reach invoke; older versions rely on
        // adjust-pan on the dialog window, and the chat padding is then never recomputed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            castActivity()?.addSoftInputKeyboardListener(this)
        } else {
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }

        // Outside touches are intercepted only while the keyboard is visible, and the interception
        // hides the keyboard and drops focus from the message field.
        setTouchOutsizeInterceptListener(object : BottomSheetDialog.TouchOutsizeInterceptListener {
            override fun shouldTouchOutsizeIntercept(): Boolean {
                return activity?.let { KeyboardUtil.isSoftInputVisible(it) } ?: false
            }

            override fun onTouchOutsizeInterceptCallback() {
                view?.findViewById<EditText>(R.id.etMeetingMessage)?.also {
                    KeyboardUtil.hideSoftInput(it)
                    it.clearFocus()
                }
            }

        })
    }

    override fun onStop() {
        super.onStop()
        // Runs on every API level; on pre-Lollipop nothing was registered in onStart.
        castActivity()?.removeSoftInputKeyboardListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // binding is lateinit, so it must be assigned before the panel setup below, which reads
        // it.
        binding = WmFragmentUserListChattingBinding.bind(view)
        updateRootViewPadding()
        initUserChatsPanel()
        initSelectMemberPanel()
    }

    /**
     * The reported height is ignored, because the chats panel derives its own padding.
     */
    override fun invoke(height: Int) {
        onSoftInputVisibilityChanged()
    }

    companion object {
        const val FRAGMENT_TAG = "dialog_user_chatting"

        /**
         * Returns false without adding anything if a tagged instance already has a showing dialog.
         * The top sheet is looked up before the add, so it cannot be the new fragment, and it is
         * hidden only if it is a BottomSheetFragment.
         */
        fun show(host: Host): Boolean {
            val fragmentManager = host.castActivity().supportFragmentManager
            val existing = fragmentManager.findFragmentByTag(FRAGMENT_TAG) as? BaseBottomSheetFragment
            if (existing?.dialog?.isShowing == true) {
                return false
            }
            // Hide the topmost bottom sheet before stacking this one on top of it
            val topSheet = host.castActivity().supportFragmentManager.fragments.lastOrNull { it is BaseBottomSheetFragment }
            (topSheet as? BottomSheetFragment)?.dialog?.hide()
            // The commit runs synchronously and does not throw if the activity state has already
            // been saved.
            fragmentManager.beginTransaction().add(UserListChattingFragment(), FRAGMENT_TAG).commitNowAllowingStateLoss()
            return true
        }

        fun dismiss(host: Host) {
            BaseBottomSheetFragment.dismiss(FRAGMENT_TAG, host)
        }

        /**
         * Companion properties hold process-wide state shared by every instance.
         */
        var chatSettingShowInit = false
        var imageCompressDirInit: String? = null
    }
}
