/*
 * Shows a dialog built from an inflated layout and calls the caller's callback after its confirm
 * button dismisses it.
 */
package com.drarezo.contacts.call

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.branoro.fragment.McDialogFragment
import com.branoro.connect.R

class PersonAssistantUnUsedDialog {

    companion object {

        fun showUnUsedDialog(activity: FragmentActivity, callBack: CallBack) {
            val view = LayoutInflater.from(activity).inflate(R.layout.p_contacts_person_assistant_unused, null)
            val dialog = AlertDialog.Builder(activity, R.style.appDialog).setView(view).create()

            view.findViewById<TextView>(R.id.dialog_confirm).setOnClickListener {
                dialog?.dismiss()
                callBack.callBack()
            }

            // The background is dimmed by 0.6 and touches outside do not cancel the dialog, so the
            // confirm button is the way out that the layout offers.
            dialog?.window?.setDimAmount(0.6f)
            dialog?.setCanceledOnTouchOutside(false)

            McDialogFragment.newInstance(dialog).show(activity.supportFragmentManager)
        }

        /**
         * Implemented by the caller; it is called on each confirm click, after the dialog is
         * dismissed.
         */
        interface CallBack {
            fun callBack()
        }
    }
}
