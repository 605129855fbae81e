/*
 * Shows a non-dismissable-by-touch dialog asking for the floating-window permission. The positive
 * button hands off to RomUtils, and cancelling closes the host activity's task.
 */
package com.drarezo.appbrand

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.drarezo.util.RomUtils
import com.branoro.connect.R

class AppBrandPermissionDialog : DialogFragment() {

    /**
     * Cancelling, for example with the back key, closes the whole task; below Lollipop,
     * finishAffinity is used instead.
     */
    override fun onCancel(di: DialogInterface) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity?.finishAndRemoveTask()
        } else {
            activity?.finishAffinity()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val
                context = context!!
        val
                dialog = AlertDialog.Builder(context)
                .setTitle(R.string.p_appbrand_request_float_window_permission_title)
                .setMessage(getString(R.string.p_appbrand_request_float_window_permission_description, getString(R.string.connect)))
                .setPositiveButton(R.string.p_appbrand_request_float_window_permission_granted) { di, _ ->
                    RomUtils.applyPermission(activity as FragmentActivity)
                    di.dismiss()
                }.create()
        // Touches outside the dialog are ignored, so onCancel runs only through an explicit cancel
        // such as back.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
