/*
 * Creates a new PrivacyPermissionDialog on each call and shows it at once, either with a
 * positive-button action or with a button that only dismisses.
 */
package com.tencent.wemeet.sdk.privacy

import android.content.Context

object PrivacyPermissionDialogUtils {

    private fun makePermissionDialog(context: Context): PrivacyPermissionDialog {
        return PrivacyPermissionDialog(context)
    }

    fun showPermissionDialog(context: Context, positive: () -> Unit) {
        makePermissionDialog(context).positiveCallBack(positive).show();
    }

    fun showPermissionDialog(context: Context) {
        makePermissionDialog(context).show()
    }
}
