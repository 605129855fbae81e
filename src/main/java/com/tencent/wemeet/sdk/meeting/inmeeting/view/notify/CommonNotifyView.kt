/*
 * Connects a view model to a floating popup of notification cards. showNotification either adds a
 * new item to the container, creating the PopupWindow and container on first use, or hides the
 * item that matches a token; onUiDataUpdate refreshes an item by token. The popup is anchored to
 * this view, shown whenever the view is attached and hidden without being dropped on detach. It is
 * dismissed and forgotten once the last item leaves the container. Item clicks reach the view
 * model through Callback.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.notify

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class CommonNotifyView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr), MVVMView<StatefulViewModel>, CommonNotifyItemView.Callback,
    ViewGroup.OnHierarchyChangeListener, PopupWindow.OnDismissListener {

    override val viewModelType: Int
        get() = 205

    /**
     * Set together in createNotifyContainer and cleared together by doReset.
     */
    private var window: PopupWindow? = null
    private var container: CommonNotifyContainerView? = null

    private companion object {

        fun dismissSafe(window: PopupWindow) {
            try {
                window.dismiss()
            } catch (e: IllegalArgumentException) {
                LoggerHolder.log(4, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
            }
        }
    }

    private fun createNotifyContainer(): CommonNotifyContainerView {
        val containerView = CommonNotifyContainerView(context)
        // Lets this view see items removing themselves, so it can tear the popup down when the
        // container empties.
        containerView.setOnHierarchyChangeListener(this@CommonNotifyView)
        val window = PopupWindow(context).apply {
            contentView = containerView
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Neither focusable nor outside-touchable, so the popup does not take focus or outside
            // touches from the window beneath it.
            isFocusable = false
            isOutsideTouchable = false
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            PopupWindowCompat.setWindowLayoutType(this, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL)
            setOnDismissListener(this@CommonNotifyView)
        }
        this.window = window
        this.container = containerView
        // When not yet attached, the window is shown later from onAttachedToWindow.
        if (isAttachedToWindow) {
            window.show(this)
        }
        return containerView
    }

    private fun doReset() {
        window = null
        container = null
    }

    private fun PopupWindow.show(anchor: View) {
        try {
            // Placed at offset 0,0 with no gravity; a BadTokenException is logged instead of
            // thrown.
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0)
        } catch (e: WindowManager.BadTokenException) {
            LoggerHolder.log(4, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Shows only a window that exists and is not already showing.
        val w = window?.takeIf { !it.isShowing } ?: return
        w.show(this)
    }

    override fun onDetachedFromWindow() {
        // Hides the window without dropping it, so onAttachedToWindow can show it again.
        window?.let {
            // The listener is removed around dismiss so onDismiss does not run doReset and drop
            // the window.
            it.setOnDismissListener(null)
            dismissSafe(it)
            it.setOnDismissListener(this)
        }
        super.onDetachedFromWindow()
    }

    override fun onChildViewRemoved(parent: View, child: View) {
        val container = parent as? ViewGroup ?: return
        // When the last item is removed, the popup is dismissed and both references cleared; the
        // next showNotification builds a fresh container and window.
        if (container.childCount == 0) {
            window?.let { dismissSafe(it) }
            doReset()
        }
    }

    override fun onChildViewAdded(parent: View, child: View) {
    }

    override fun onDismiss() {
        // Forgets the window and container whenever the popup is dismissed while this listener is
        // set.
        doReset()
    }

    override fun onPositiveClick(params: Variant.Map) {
        // Passes the item's stored params to the view model unchanged.
        getViewModel(this).handle(176876, params)
    }

    override fun onDismissClick(params: Variant.Map) {
        getViewModel(this).handle(955741, params)
    }

    @VMProperty(name = 757764)
    fun onUiDataUpdate(data: Variant.Map) {
        val token = data.getInt("InmeetingNotificationUpdateNotificationFields_kIntegerToken")
        val params = data.get("InmeetingNotificationUpdateNotificationFields_kPtrParams").asMap()
        // Does nothing when no container exists or no item carries the token.
        container?.findViewByToken(token)?.updateViews(params)
    }

    @VMProperty(name = 1090405)
    fun showNotification(data: Variant.Map) {
        val token = data.getInt("InmeetingNotificationShowNotificationFields_kIntegerToken")
        // A false flag means hide: the matching item slides out without reporting a dismiss,
        // because isHideByUser stays false.
        if (!data.getBoolean("InmeetingNotificationShowNotificationFields_kBooleanIsShow")) {
            container?.findViewByToken(token)?.hideAnimated()
            return
        }
        val params = data.get("InmeetingNotificationShowNotificationFields_kPtrParams").asMap()
        // Each show appends a new item without checking its token; lookups by token return the
        // first match in child order.
        val view = (container ?: createNotifyContainer()).obtainItemView()
        // The callback is set before the animation starts, so clicks during the slide-in are
        // delivered.
        view.setCallback(this)
        view.showAnimated(params, token)
    }
}
