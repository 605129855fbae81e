/*
 * Keeps a single arrow tips bubble for the in-meeting toolbar as process-wide state: the bubble,
 * the view it is drawn against, and the hash code of the view that asked for it. Callers attach
 * the toolbar, build a bubble with createArrowTipsBubbleToolbar or createOrUpdateChatBubble, bind
 * it with setupArrowTipsBubble, and then show it either at once or after the panel animation
 * reaches state 2. The dismiss listeners, dismissPopupWindows and detachToolBar each clear the
 * bubble, anchor and hash together, so a later show does nothing until a new bubble is set up.
 * checkContext only logs a mismatch and never stops the call.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.bubble

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.Lifecycle
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.ActivityStackManager
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.MeetingAnimationController
import com.tencent.wemeet.sdk.meeting.inmeeting.view.MoreIconView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.ToolbarModuleView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.anim.MeetingAnimationManager
import com.tencent.wemeet.sdk.provider.ProviderOwner
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.visible

object ToolBarTipsHelper {

    /**
     * Adds no members; its type alone lets createOrUpdateChatBubble tell, with an is check,
     * whether the current bubble can be reused.
     */
    class ChatBubble(context: Context, gravity: Int, resourceID: Int) : ArrowTipsBubbleToolbar(context, gravity, resourceID) {
    }

    const val NO_LOGIC_ANCHOR = -1
    const val IM_MSG_AUTO_DISMISS_TIMEOUT: Long = 5 * 1000

    private var mContext: Context? = null
    private var mToolBar: ToolbarModuleView? = null
    private var mMoreIconView: MoreIconView? = null
    private var mArrowTipsBubble: ArrowTipsBubbleToolbar? = null
    private var mArrowTipsBubbleAnchor: View? = null
    /**
     * Hash of the view given to setupArrowTipsBubble, which can differ from mArrowTipsBubbleAnchor
     * when the bubble is moved to the more icon.
     */
    private var mLogicAnchorHashCode = NO_LOGIC_ANCHOR

    private fun findCurrentContext() : Context {
        // Tries the attached context, then the in-meeting activity on the stack, then the top
        // activity, and only then logs and uses the application.
        return mContext
                ?: ActivityStackManager.get(ModuleBase.inMeetingActivityClass)
                ?: ActivityStackManager.top()
                ?: run {
                    LoggerHolder.log(1, LogTag.DEFAULT.name, "cannot find an activity context!", null,
                            "unknown_file", "unknown_method", 0)
                    AppGlobals.application
                }
    }

    private fun isVisibleToUser(context: Context) : Boolean {
        checkContext(context)
        // Only activity states 2 and 3 count as visible; in any other state the show methods
        // return without showing.
        return (context.asActivity() as BaseActivity).activityState.let { it == 3 || it == 2 }
    }

    private fun doAfterPanelShown(context: Context, block: () -> Unit) {
        // The context must also be a ProviderOwner, because it is cast to one to look up the
        // animation controller.
        checkContext(context)
        (ProviderRegistry.Query(MeetingAnimationController::class.java)
                .by(context as ProviderOwner)).animationManager.let { manager ->
            if (manager.animationState != 2) {
                // Runs block once, on the first animation end that leaves the state at 2, and then
                // unregisters itself; ends in any other state leave it registered and waiting.
                val callback = object : MeetingAnimationManager.Callback {
                    override fun onAnimationEnd(animation: MeetingAnimationManager) {
                        if (manager.animationState != 2) {
                            return
                        }
                        block.invoke()
                        manager.removeCallback(this)
                    }
                }
                manager.addCallback(callback)
            } else {
                block.invoke()
            }
        }
    }

    private fun checkContext(context: Context) {
        if (mContext != null && context != mContext) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "Context in your IconView is not same with Context in ToolBar!", null,
                    "unknown_file", "unknown_method", 0)
        }
    }

    fun attachToolBar(context: Context, toolbar: ToolbarModuleView, moreIconView: MoreIconView) {
        mContext = context
        mToolBar = toolbar
        mMoreIconView = moreIconView
    }

    /**
     * Drops all references without dismissing the bubble, so a bubble that is already showing
     * stays on screen.
     */
    fun detachToolBar() {
        mContext = null
        mToolBar = null
        mMoreIconView = null
        mArrowTipsBubble = null
        mArrowTipsBubbleAnchor = null
        mLogicAnchorHashCode = NO_LOGIC_ANCHOR
    }

    fun showPopupWindows(context: Context) {
        checkContext(context)
        if (!isVisibleToUser(context)) {
            return
        }
        mArrowTipsBubbleAnchor?.apply {
            // Posting defers show until the anchor's message queue runs, after any layout that is
            // already pending.
            post {
                mArrowTipsBubble?.show(this)
            }
        }
    }

    fun showPopupWindowsAfterPanelShown(context: Context) {
        checkContext(context)
        if (!isVisibleToUser(context)) {
            return
        }
        doAfterPanelShown(context) {
            mArrowTipsBubbleAnchor?.let { anchor ->
                mArrowTipsBubble?.show(anchor)
            }
        }
    }

    fun dismissPopupWindows() {
        mArrowTipsBubble?.dismiss()
        mArrowTipsBubble = null
        mArrowTipsBubbleAnchor = null
        mLogicAnchorHashCode = NO_LOGIC_ANCHOR
    }

    fun setWindowMargin(vertical: Int, horizontal: Int) {
        mArrowTipsBubble?.setWindowMargin(vertical, horizontal)
    }

    fun createArrowTipsBubbleToolbar(params: Variant.Map, dismissListener: PopupWindow.OnDismissListener, clickListener: View.OnClickListener? = null,
                                 gravity: Int = 48, resourceID: Int = R.layout.wm_layout_arrow_tips_bubble_toolbar, dismissTimeout: Long = IM_MSG_AUTO_DISMISS_TIMEOUT,
                                 textGravity: Int = Gravity.START or Gravity.TOP): ArrowTipsBubbleToolbar {
        val toolbar = ArrowTipsBubbleToolbar(findCurrentContext(), gravity, resourceID)
        toolbar.setText(params.getString("tips_content"))
        toolbar.setAutoDismissTimeout(dismissTimeout)
        // Clears the shared state before forwarding the dismissal, so a later show cannot reopen a
        // bubble that is already gone.
        toolbar.setOnDismissListener {
            mArrowTipsBubble = null
            mArrowTipsBubbleAnchor = null
            mLogicAnchorHashCode = NO_LOGIC_ANCHOR
            dismissListener.onDismiss()
        }
        toolbar.setOnClickListener(clickListener)
        toolbar.setTextGravity(textGravity)
        return toolbar
    }

    fun createOrUpdateChatBubble(params: Variant.Map, image: Bitmap, dismissListener: PopupWindow.OnDismissListener, clickListener: View.OnClickListener? = null,
                   gravity: Int = 48, resourceID: Int = R.layout.wm_layout_arrow_tips_bubble_toolbar, dismissTimeout: Long = IM_MSG_AUTO_DISMISS_TIMEOUT): ArrowTipsBubbleToolbar {
        // An existing ChatBubble is reused, so a new message updates it in place; any other kind
        // of bubble is dismissed and replaced.
        if (mArrowTipsBubble == null || mArrowTipsBubble !is ChatBubble) {
            mArrowTipsBubble?.dismiss()
            mArrowTipsBubble = ChatBubble(findCurrentContext(), gravity, resourceID)
        }
        val p = params.copy()
        mArrowTipsBubble!!.apply {
            setAutoDismissTimeout(dismissTimeout)
            // Title, sender label and content are read from the copied map, not from params.
            setRichMsg(image, p.getString("tips_title"), p.getString("sender_label"), p.getString("tips_content"))
            setOnDismissListener {
                mArrowTipsBubble = null
                mArrowTipsBubbleAnchor = null
                mLogicAnchorHashCode = NO_LOGIC_ANCHOR
                dismissListener.onDismiss()
            }
            setOnClickListener(clickListener)
        }
        return mArrowTipsBubble!!
    }

    /**
     * 判断关联的视图是否已经显示
     */
    fun isShowing(anchor: View): Boolean {
        return mArrowTipsBubble?.let {
            // Compares against the hash of the view that asked for the bubble, so passing the
            // original view works even when the bubble points at the more icon.
            it.isShowing && anchor.hashCode() == mLogicAnchorHashCode
        } ?: false
    }

    /**
     * 关联视图是否在加号里面展示
     */
    fun isInMoreList(view: View): Boolean {
        checkContext(view.context)
        return mToolBar?.isInMoreList(view) ?: false
    }

    /**
     * 设置关联视图
     */
    fun setupArrowTipsBubble(arrowTipsBubbleToolbar: ArrowTipsBubbleToolbar, anchor: View) {
        // Identity check: setting up the same bubble again does not dismiss it, so its listener
        // does not clear the state just being set.
        if (mArrowTipsBubble !== arrowTipsBubbleToolbar) mArrowTipsBubble?.dismiss()
        mArrowTipsBubble = arrowTipsBubbleToolbar
        // Example: if the anchor sits in the more list or is not visible, the bubble points at
        // mMoreIconView, while mLogicAnchorHashCode still holds the anchor's hash, so
        // isShowing(anchor) stays true.
        mArrowTipsBubbleAnchor = if (isInMoreList(anchor) || !anchor.visible)
            mMoreIconView
        else
            anchor
        mLogicAnchorHashCode = anchor.hashCode()
    }

    /**
     * 通过入参判断关联的视图是否需要隐藏
     *  @return true代表需要展示 false代表不需要展示
     */
    fun checkState(anchor: View, params: Variant.Map): Boolean {
        // force_show overrides tips_show; it is only read when the key is present.
        if (params.has("force_show") && params.getBoolean("force_show")) {
            return true
        }
        // When tips_show is false, the bubble is dismissed only if this anchor owns the bubble
        // that is showing; the caller is told not to show in either case.
        if (!params.getBoolean("tips_show")) {
            if (isShowing(anchor)) {
                dismissPopupWindows()
            }
            return false
        }
        return true
    }

    /**
     * 感知activity变化
     */
    fun onActivityLifecycleEvent(context: Context, event: Lifecycle.Event) {
        // Resume and pause both go through showPopupWindowsAfterPanelShown, which returns early
        // unless the activity state is 2 or 3.
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                showPopupWindowsAfterPanelShown(context)
            }
            Lifecycle.Event.ON_PAUSE -> {
                showPopupWindowsAfterPanelShown(context)
            }
            else -> {
            }
        }
    }
}
