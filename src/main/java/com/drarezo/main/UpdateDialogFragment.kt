/*
 * A dialog made by show(), which puts a VersionInfo and the onlyShow flag into its arguments;
 * onViewCreated reads them back, fills in the version and note, and wires both buttons to
 * listeners given through the two setters. A forced update makes the dialog not cancelable and
 * hides "later", and pressing "update now" then leaves the dialog open. The listeners are plain
 * fields, not arguments, so a fragment the system recreates has none until they are set again.
 */
package com.drarezo.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.branoro.connect.R
import com.branoro.map.sdk.model.VersionInfo

/**
 * Offers the new version: its number and release note, "update now" and, unless the update is
 * forced, "later".
 */
class UpdateDialogFragment : DialogFragment() {

    interface OnCancelListener {
        fun onCancel()
    }

    private var downloadListener: View.OnClickListener? = null
    private var cancelListener: OnCancelListener? = null

    fun setOnClickDownloadListener(listener: View.OnClickListener) {
        downloadListener = listener
    }

    fun setOnCancelListener(listener: OnCancelListener) {
        cancelListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.p_main_dialog_update, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val versionInfo = requireArguments().getParcelable<VersionInfo>("versionInfo")
        val onlyShow = requireArguments().getBoolean("onlyShow")
        // A missing versionInfo counts as not forced.
        val force = versionInfo?.isForceUpdate == true
        // Back press and outside touches close the dialog only for optional updates.
        isCancelable = !force
        view.findViewById<TextView>(R.id.update_version).text = versionInfo?.version
        view.findViewById<TextView>(R.id.update_note).text = versionInfo?.releaseNote
        view.findViewById<TextView>(R.id.update_now).apply {
            // Only shown: the new version is announced, nothing is downloaded from here.
            isVisible = !onlyShow
            setOnClickListener {
                downloadListener?.onClick(it)
                // On a forced update the dialog stays up after the download listener runs, so the
                // user cannot get past it.
                if (!force) dismissAllowingStateLoss()
            }
        }
        view.findViewById<TextView>(R.id.update_later).apply {
            isVisible = !force
            setOnClickListener {
                // dismissAllowingStateLoss lets the click dismiss the dialog even after the host
                // has saved its state; the cancel listener runs after the dismiss.
                dismissAllowingStateLoss()
                cancelListener?.onCancel()
            }
        }
    }

    companion object {
        @JvmStatic
        fun show(fm: FragmentManager, versionInfo: VersionInfo, onlyShow: Boolean): UpdateDialogFragment {
            val fragment = UpdateDialogFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("versionInfo", versionInfo)
                putBoolean("onlyShow", onlyShow)
            }
            fragment.show(fm, UpdateDialogFragment::class.java.simpleName)
            return fragment
        }
    }
}
