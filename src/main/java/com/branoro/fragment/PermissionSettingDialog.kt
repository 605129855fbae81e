/*
 * Shows an alert explaining that a permission is needed and offering to open the app's system
 * settings page. Callers use showDialog, which maps the permission name to a message string
 * resource in tipRes and then shows the fragment; onCreateDialog builds the alert from tipRes.
 * tipRes is written in onSaveInstanceState and read back when the dialog is recreated.
 * finishActivity makes dismissal also finish the host activity.
 */
package com.branoro.fragment

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.branoro.connect.R

/**
 * 功能描述：跳转应用权限设置dialog
 */
class PermissionSettingDialog : DialogFragment() {
    /**
     * When true, onDismiss finishes the hosting activity; set by the three-argument showDialog.
     */
    @JvmField
    var finishActivity = false
    /**
     * String resource id used as the alert message; 0 until showDialog runs or a saved state
     * restores it.
     */
    @JvmField
    var tipRes = 0
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Restores the message on recreation, keeping the current value when the key is absent.
        savedInstanceState?.let { tipRes = it.getInt("tipRes", tipRes) }
        return AlertDialog.Builder(context!!).setTitle(R.string.mc_request_permission_title)
                .setMessage(tipRes)
                .setPositiveButton(R.string.mc_request_permission_to_settings) { di, i ->
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // A "package:" URI with this app's package name makes the settings intent open
                    // this app's own details page.
                    intent.data = Uri.fromParts("package", context!!.packageName, null)
                    startActivity(intent)
                }.setNegativeButton(android.R.string.cancel, null).show()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("tipRes", tipRes)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (finishActivity) {
            activity?.finish()
        }
    }

    /**
     * Sets the finish flag first, then delegates, so the flag is in place before the dialog can be
     * dismissed.
     */
    fun showDialog(fragmentManager: FragmentManager, permission: String,finishActivity: Boolean) {
        this.finishActivity=finishActivity
        showDialog(fragmentManager,permission)
    }

    fun showDialog(fragmentManager: FragmentManager, permission: String) {
        // Related permissions share one message: READ or WRITE_EXTERNAL_STORAGE both give
        // mc_request_external_storage, and CAMERA gives mc_request_camera_permission; any unlisted
        // permission falls back to mc_request_permission_to_settings, the positive button's text.
        tipRes = if (Manifest.permission.READ_EXTERNAL_STORAGE == permission || Manifest.permission.WRITE_EXTERNAL_STORAGE == permission) {
            R.string.mc_request_external_storage
        } else if (Manifest.permission.RECORD_AUDIO == permission) {
            R.string.mc_request_audio_permission
        } else if (Manifest.permission.CAMERA == permission) {
            R.string.mc_request_camera_permission
        } else if (Manifest.permission.ACCESS_COARSE_LOCATION == permission || Manifest.permission.ACCESS_FINE_LOCATION == permission) {
            R.string.mc_request_location_permission
        } else if (Manifest.permission.READ_PHONE_STATE == permission) {
            R.string.mc_request_read_phone
        } else if (Manifest.permission.READ_CONTACTS == permission || Manifest.permission.WRITE_CONTACTS == permission || Manifest.permission.GET_ACCOUNTS == permission) {
            R.string.mc_request_read_contacts
        } else if (Manifest.permission.SEND_SMS == permission || Manifest.permission.READ_SMS == permission) {
            R.string.mc_request_read_sms
        } else if (Manifest.permission.READ_CALL_LOG == permission) {
            R.string.mc_request_read_call_log
        } else if (Manifest.permission.REQUEST_INSTALL_PACKAGES == permission) {
            R.string.mc_request_install_packages
        } else {
            R.string.mc_request_permission_to_settings
        }
        // Uses the simple class name as the fragment tag.
        show(fragmentManager, PermissionSettingDialog::class.java.simpleName)
    }
}
