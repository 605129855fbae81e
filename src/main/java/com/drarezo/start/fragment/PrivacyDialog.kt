/*
 * Shows a privacy dialog whose title and linkified body come from a PrivacyBean passed in the
 * arguments. It has a cancel button whose label also comes from the arguments, plus a confirm
 * button. showPrivacyDialog is the entry point: it sets the two callback fields, packs the bean
 * and label into the arguments, and shows the dialog under the tag "PrivacyDialog". onCreateDialog
 * inflates dialog_privacy into an AlertDialog. Each button dismisses first and then calls its
 * callback.
 */
package com.drarezo.start.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.drarezo.start.bean.PrivacyBean
import com.drarezo.start.utils.LinkHelper
import com.branoro.connect.R
import com.branoro.fragment.McDialogFragment

import io.reactivex.android.schedulers.AndroidSchedulers

import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

class PrivacyDialog : McDialogFragment() {
    companion object {
        /**
         * Argument keys written by showPrivacyDialog and read back in onCreateDialog.
         */
        const val PRIVACY_DATA = "data"
        const val CANCEL_STR = "cancel_str"
        @JvmStatic
        fun showPrivacyDialog(manager: FragmentManager, cancelStr: String, privacyBean: PrivacyBean, cancelCallBack: CallBack,
                              confirmCallBack: CallBack) {
            val dialog = PrivacyDialog().apply {
                // The callbacks live only in fields. A recreated dialog has them as null, so it
                // closes itself (onCreateDialog) rather than offer buttons that reach no one.
                this.confirmCallBack = confirmCallBack
                this.cancelCallBack = cancelCallBack
            }
            val bundle = Bundle()
            bundle.apply {
                putParcelable(PRIVACY_DATA, privacyBean)
                putString(CANCEL_STR, cancelStr)
            }
            dialog.arguments = bundle
            dialog.show(manager, "PrivacyDialog")
        }
    }

    var confirmCallBack: CallBack? = null
    var cancelCallBack: CallBack? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only confirmCallBack is checked. A dialog with a confirm callback but a null cancel
        // callback is still fully built, and its cancel button then just dismisses.
        if (confirmCallBack == null) return super.onCreateDialog(savedInstanceState)
        val content = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_privacy, null)
        val dialog = AlertDialog.Builder(requireContext(), R.style.appDialog)
            .setView(content)
            .create()
        val privacyBean: PrivacyBean? = requireArguments().getParcelable<PrivacyBean>(PRIVACY_DATA)

        val contentTv: AppCompatTextView? = content.findViewById(R.id.content_tv)
        val cancel: TextView = content.findViewById(R.id.dialog_cancel)
        // LinkHelper builds the body text from the bean; a missing bean is passed through as null.
        contentTv?.text = LinkHelper.checkAutoLink(privacyBean, requireContext())
        val title: AppCompatTextView = content.findViewById(R.id.title_tv)
        title.text = privacyBean?.title
        contentTv?.highlightColor = ContextCompat.getColor(requireActivity(), R.color.translate)
        // LinkMovementMethod makes link spans in the body clickable. The long-click listener
        // returns true to consume long presses, so they trigger nothing else.
        contentTv?.movementMethod = LinkMovementMethod.getInstance()
        contentTv?.setOnLongClickListener { true }
        cancel.text = requireArguments().getString(CANCEL_STR)
        cancel.setOnClickListener {
            dialog.dismiss()
            cancelCallBack?.callBack()
        }
        content.findViewById<View>(R.id.dialog_confirm).apply {
            // Confirm is throttled so taps within one second fire the callback once. Handling is
            // forced onto the main thread, since dismiss touches the dialog.
            RxView.clicks(this)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        dialog.dismiss()
                        confirmCallBack?.callBack()
                    }.subscribe()
        }
        val window = dialog.window
        if (window != null) {
            // 0.6 sets how dark the screen behind the dialog is dimmed.
            window.setDimAmount(0.6f)
        }
        // Touches outside the dialog do not dismiss it, so the user has to use one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * Only calls super; no state of its own is released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface CallBack {
        fun callBack()
    }
}
