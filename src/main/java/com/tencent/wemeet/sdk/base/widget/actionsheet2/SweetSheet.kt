package com.tencent.wemeet.sdk.base.widget.actionsheet2

import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.base.widget.actionsheet2.entity.MenuEntity

/**
 * A sheet shown over [parentVG]; the [Delegate] set with [setDelegate] builds, shows and hides it.
 * [setup] hands the parent to the delegate, which must have been set first.
 */
class SweetSheet(private val parentVG: ViewGroup) {

    enum class Status { SHOW, SHOWING, DISMISS, DISMISSING }

    interface OnMenuItemClickListener {
        /** Returns true when the sheet is to be dismissed after the click. */
        fun onItemClick(position: Int, menuEntity: MenuEntity): Boolean
    }

    interface OnStateListener {
        fun onShow()
        fun onFinishDismiss()
    }

    private var mDelegate: Delegate? = null

    fun setDelegate(delegate: Delegate) {
        mDelegate = delegate
    }

    fun setOnStateChangeListener(listener: OnStateListener?) {
        mDelegate?.mOnStateListener = listener
    }

    fun setup() {
        mDelegate?.init(parentVG)
    }

    fun setChildren(children: List<View>) {
        mDelegate?.setChildrenView(children)
    }

    fun removeChildren() {
        mDelegate?.removeChildren()
    }

    fun reset() {
        mDelegate?.reset()
    }

    fun isShow(): Boolean = mDelegate?.mStatus == Status.SHOW

    fun show() {
        mDelegate?.show()
    }

    fun dismiss() {
        mDelegate?.dismiss()
    }

    fun toggle() {
        mDelegate?.toggle()
    }
}
