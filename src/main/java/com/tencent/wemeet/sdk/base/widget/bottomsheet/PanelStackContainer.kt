/*
 * Shows one panel at a time from the children inflated out of layoutId, sliding between them like
 * a navigation stack. push moves a later child with the requested id to just after the displayed
 * one and slides forward to it. pop slides back to the previous child, and popping the first panel
 * dismisses the owning fragment. Children implementing IPanelStackView get back and close
 * listeners when added, hidden and shown callbacks around each switch, and a close button that
 * follows orientation unless the panel resolves its own buttons.
 */
package com.tencent.wemeet.sdk.base.widget.bottomsheet

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ViewAnimator

import androidx.annotation.IdRes

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setVisible
import com.tencent.wemeet.sdk.view.visible

@SuppressLint("ViewConstructor")
class PanelStackContainer(
    ctx: Context,
    layoutId: Int,
    val fragment: PanelStackBottomSheetFragment
) : ViewAnimator(ctx), IPanelStackController {

    @JvmField
    val animationLeftIn =
        AnimationUtils.loadAnimation(ctx, R.anim.wm_chat_setting_slide_in_from_left)
    @JvmField
    val animationRightIn =
        AnimationUtils.loadAnimation(ctx, R.anim.wm_chat_setting_slide_in_from_right)
    @JvmField
    val animationLeftOut =
        AnimationUtils.loadAnimation(ctx, R.anim.wm_chat_setting_slide_out_to_left)
    @JvmField
    val animationRightOut =
        AnimationUtils.loadAnimation(ctx, R.anim.wm_chat_setting_slide_out_to_right)

    /**
     * Walks up from the clicked view to the direct child of this container, so a back button
     * nested anywhere inside a panel pops that panel.
     */
    @JvmField
    val backListener = OnClickListener { view ->
        view.findPanelParent()?.also { pop(it) }
    }

    @JvmField
    val closeListener = OnClickListener { doClose() }

    init {
        inflate(ctx, layoutId, this)
        updatePanelButtons()
    }

    private fun View?.asPanel(): IPanelStackView? {
        return this as? IPanelStackView
    }

    /**
     * 执行关闭动作
     */
    private fun doClose() {
        fragment.dismissWithCloseButton()
    }

    private fun doNextAnimated() {
        outAnimation = animationLeftOut
        inAnimation = animationRightIn
        showNext()
    }

    private fun doPrevAnimated() {
        outAnimation = animationRightOut
        inAnimation = animationLeftIn
        showPrevious()
    }

    /**
     * Returns false only when the displayed child is index 0, which tells the caller to dismiss.
     * An unknown view is logged and counted as handled, and a panel that is not displayed is left
     * in place.
     */
    private fun doPop(panel: View) = with(indexOfChild(panel)) {
        if (this < 0) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "invalid panel view", null, "unknown_file", "unknown_method", 0)
            return@with true
        }
        if (this == displayedChild) {
            if (displayedChild > 0) doPrevAnimated() else return@with false
        }
        return@with true
    }

    /**
     * Only children after the displayed one are searched. For example, with child 1 displayed
     * among 4, indices 2 and 3 are checked; an id match at 3 is moved to 2 and shown. If nothing
     * matches, nothing happens.
     */
    override fun push(@IdRes viewId: Int) {
        // 查找所要显示的panel索引
        val nextIdx = displayedChild + 1
        childCount.also { count ->
            if (nextIdx < count) {
                repeat(count - nextIdx) { i ->
                    val idx = nextIdx + i
                    if (getChildAt(idx)?.id == viewId) {
                        moveChild(idx, nextIdx)
                        doNextAnimated()
                        return
                    }
                }
            }
        }
    }

    /**
     * Uses detach and attach rather than remove and add, so the same view instance keeps its
     * listeners and is not reported as newly added.
     */
    private fun moveChild(fromIdx: Int, toIdx: Int) {
        if (fromIdx == toIdx) return
        getChildAt(fromIdx).also { childView ->
            // 移动即显示
            childView.visible()
            // 实现移动：先反父子，再正父子
            detachViewFromParent(fromIdx)
            attachViewToParent(childView, toIdx, childView.layoutParams)
        }
    }

    /**
     * Popping the first panel closes the whole sheet.
     */
    override fun pop(panel: View) {
        if (!doPop(panel)) fragment.dismissAllowingStateLoss()
    }

    /**
     * The displayed panel's own back handler runs first; otherwise the displayed child is popped.
     */
    fun onBackPressed(): Boolean {
        currentView.asPanel()?.onBackPressed()?.also { if (it) return true }
        getChildAt(displayedChild)?.also { if (doPop(it)) return true }
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updatePanelButtons()
    }

    /**
     * Returns the ancestor whose parent is this container, or null if the parent chain ends
     * without reaching it.
     */
    private fun View.findPanelParent(): View? {
        var parent = this.parent
        var parentView = this
        while (parent !is PanelStackContainer) {
            parentView = parent as View? ?: return null
            parent = parentView.parent
        }
        return parentView
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        child.asPanel()?.apply {
            getPanelBackButton()?.setOnClickListener(backListener)
            getPanelCloseButton()?.setOnClickListener(closeListener)
        }
    }

    /**
     * A panel that returns true from resolvePanelButtonVisibleStates keeps its own state;
     * otherwise its close button is visible only in portrait.
     */
    private fun updatePanelButtons() {
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        childCount.also { count ->
            repeat(count) {
                getChildAt(it).asPanel()?.also { panel ->
                    val closeButton = panel.getPanelCloseButton()
                    if (!panel.resolvePanelButtonVisibleStates() && closeButton != null)
                        closeButton.setVisible(isPortrait)
                }
            }
        }
    }

    fun firePanelFirstShownCallback() {
        currentView.asPanel()?.onPanelShown()
    }

    /**
     * Notifies from the displayed index down to 0; for example, displayed 2 notifies children 2, 1
     * and 0.
     */
    fun firePanelHiddenCallbacks() {
        displayedChild.also { displayIdx ->
            if (displayIdx < 0) return
            // 从当前显示的panel开始向下逐个回调
            repeat(displayIdx + 1) { i -> getChildAt(displayIdx - i)?.asPanel()?.onPanelHidden() }
        }
    }

    /**
     * Hidden and shown callbacks fire only when the index actually changes; all other requests go
     * straight to ViewAnimator.
     */
    override fun setDisplayedChild(whichChild: Int) {
        if ((whichChild in 0..childCount) && (whichChild != displayedChild)) {
            currentView.asPanel()?.onPanelHidden()
            super.setDisplayedChild(whichChild)
            currentView.asPanel()?.onPanelShown()
        } else {
            super.setDisplayedChild(whichChild)
        }
    }

}
