/*
 * Hosts a bottom-sheet whose root view is a PanelStackContainer built from the subclass's
 * layoutId, and exposes it as panelStackController. When the view is absent, that controller falls
 * back to a shared object whose push and pop only log. The sheet's lifecycle and back press go to
 * the container first: onStart reports the current panel as shown, onStop reports the stacked
 * panels as hidden, and back press reaches super only if the container declines it.
 */
package com.tencent.wemeet.sdk.base.widget.bottomsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

abstract class PanelStackBottomSheetFragment : BottomSheetFragment() {

    /**
     * Runs the subclass hook before dismissing, so the hook still sees the fragment attached.
     */
    fun dismissWithCloseButton() {
        onCloseButtonClicked()
        dismissAllowingStateLoss()
    }

    open fun onCloseButtonClicked() {}

    /**
     * Null whenever the fragment has no view, which is why every use goes through a safe call.
     */
    private val panelStackContainer get() = view as PanelStackContainer?

    val panelStackController: IPanelStackController get() = panelStackContainer ?: DUMMY_CONTROLLER

    companion object {
        @JvmField
        val DUMMY_CONTROLLER = object : IPanelStackController {
            override fun push(@IdRes viewId: Int) {
                LoggerHolder.log(1, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
            }

            override fun pop(panel: View) {
                LoggerHolder.log(1, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    abstract val layoutId: Int
    /**
     * Final, so subclasses supply only layoutId and the root is always a panel container.
     */
    final override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return PanelStackContainer(inflater.context, layoutId, this)
    }

    override fun onStart() {
        super.onStart()
        panelStackContainer?.firePanelFirstShownCallback()
    }

    override fun onStop() {
        super.onStop()
        panelStackContainer?.firePanelHiddenCallbacks()
    }

    override fun onBackPressed(): Boolean {
        // Panels get the first chance to consume back; the sheet's own handling applies only when
        // none remains to pop.
        if (panelStackContainer?.onBackPressed() == true) return true
        return super.onBackPressed()
    }
}
