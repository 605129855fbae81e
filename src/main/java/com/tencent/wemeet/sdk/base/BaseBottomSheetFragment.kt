package com.tencent.wemeet.sdk.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * A dialog fragment whose content a subclass builds in inflateView. The container handed to
 * inflateView is a fresh frame, so a layout inflated into it with attachToRoot true becomes the
 * content together with it.
 */
abstract class BaseBottomSheetFragment : AppCompatDialogFragment() {

    /** The activity a sheet is shown over (its fragment manager holds the sheets). */
    interface Host {
        fun castActivity(): BaseActivity

        /** A sheet shown over the host went away. */
        fun onBottomSheetFragmentDetach() {}
    }

    companion object {
        /** Dismisses the sheet the host's fragment manager holds under [tag], if any. */
        fun dismiss(tag: String, host: Host) {
            val sheet = host.castActivity().supportFragmentManager.findFragmentByTag(tag)
            (sheet as? AppCompatDialogFragment)?.dismissAllowingStateLoss()
        }
    }

    override fun onDetach() {
        val host = activity as? Host
        super.onDetach()
        host?.onBottomSheetFragmentDetach()
    }

    abstract fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflateView(inflater, FrameLayout(inflater.context))
}
