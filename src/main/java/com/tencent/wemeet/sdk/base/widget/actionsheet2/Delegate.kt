/*
 * init puts a dimmed layer into the parent that dismisses on a tap, then builds the root view.
 * show and dismiss are gated on mStatus. Setting mStatus back to DISMISS from any other status is
 * what tells the listener the sheet has gone. Subclasses supply the view, how it is added, both
 * animations and the menu content.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet2

import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.base.widget.actionsheet2.entity.MenuEntity

/**
 * Builds the sheet's view ([createView]) over a dimmed background and runs its show and dismiss
 * animations; [SweetSheet] drives it. The state listener hears [SweetSheet.OnStateListener.onShow]
 * when the enter animation starts and [SweetSheet.OnStateListener.onFinishDismiss] when the status
 * returns to [SweetSheet.Status.DISMISS].
 */
abstract class Delegate {

    var parentVG: ViewGroup? = null
    lateinit var mRootView: View
    lateinit var mBg: View
    var mOnStateListener: SweetSheet.OnStateListener? = null

    var mStatus = SweetSheet.Status.DISMISS
        set(value) {
            // onFinishDismiss fires only on a change into DISMISS; setting DISMISS again while
            // already DISMISS stays silent.
            val finished = value == SweetSheet.Status.DISMISS && field != SweetSheet.Status.DISMISS
            field = value
            if (finished) {
                mOnStateListener?.onFinishDismiss()
            }
        }

    private var mShouldRemoveRootView = true

    /** True: the root view leaves the parent on dismiss; false: it stays, hidden. */
    val shouldRemoveRootView: Boolean
        get() = mShouldRemoveRootView

    fun setShouldRemoveRootView(remove: Boolean) {
        mShouldRemoveRootView = remove
    }

    abstract var mOnMenuItemClickListener: SweetSheet.OnMenuItemClickListener?

    fun init(parent: ViewGroup) {
        parentVG = parent
        // The background starts hidden, and a tap on it calls dismiss, which does nothing unless
        // the status is SHOW.
        mBg = View(parent.context).apply {
            setBackgroundColor(Color.parseColor("#66000000"))
            visibility = View.GONE
            setOnClickListener { dismiss() }
        }
        // The background joins the parent first, so by default views the parent gets later draw
        // above it.
        parent.addView(mBg, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // mRootView and mBg are lateinit, so init must run before show, dismiss or the visibility
        // helpers touch them.
        mRootView = createView()
    }

    protected abstract fun createView(): View

    protected abstract fun addRootView()

    protected abstract fun showEnterAnim()

    protected abstract fun showOutAnimation()

    abstract fun setMenuList(list: List<MenuEntity>)

    abstract fun setChildrenView(children: List<View>)

    abstract fun setOnMenuItemClickListener(onItemClickListener: SweetSheet.OnMenuItemClickListener?)

    open fun onConfigurationChanged(newConfig: Configuration) {}

    open fun onEnterAnimStart() {
        mOnStateListener?.onShow()
    }

    open fun removeChildren() {}

    protected fun showRootView() {
        mRootView.visibility = View.VISIBLE
    }

    protected fun hideRootView() {
        mRootView.visibility = View.GONE
    }

    fun show() {
        // Any status other than DISMISS ignores a second show.
        if (mStatus != SweetSheet.Status.DISMISS) {
            return
        }
        addRootView()
        showEnterAnim()
    }

    fun dismiss() {
        // Any status other than SHOW drops the call.
        if (mStatus != SweetSheet.Status.SHOW) {
            return
        }
        showOutAnimation()
    }

    fun toggle() {
        // Statuses other than SHOW and DISMISS make toggle do nothing.
        when (mStatus) {
            SweetSheet.Status.SHOW -> dismiss()
            SweetSheet.Status.DISMISS -> show()
            else -> Unit
        }
    }

    /** Dismisses after the clicked item has shown its press state. */
    protected fun delayedDismiss() {
        // dismiss still checks the status after the 200 ms delay, so a sheet already closed is
        // left alone.
        mRootView.postDelayed({ dismiss() }, DISMISS_DELAY)
    }

    fun reset() {
        // The isInitialized checks let reset run before init without throwing; nothing is removed
        // when parentVG is null.
        if (::mRootView.isInitialized) parentVG?.removeView(mRootView)
        if (::mBg.isInitialized) parentVG?.removeView(mBg)
        // The listener is told the sheet has gone only if the status was not already DISMISS.
        mStatus = SweetSheet.Status.DISMISS
    }

    companion object {
        const val DISMISS_DELAY = 200L
    }
}
