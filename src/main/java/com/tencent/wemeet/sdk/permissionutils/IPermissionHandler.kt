/*
 * Describes one permission request. It supplies dialog texts by TEXT_TYPE key and receives grant,
 * denial, button and rationale callbacks, most of which default to doing nothing.
 */
package com.tencent.wemeet.sdk.permissionutils

interface IPermissionHandler {

    companion object {
        const val TEXT_TYPE_TITLE = 0
        const val TEXT_TYPE_POSITIVE = 1
        const val TEXT_TYPE_NEGATIVE = 2
        const val TEXT_TYPE_CONTENT = 3
        const val TEXT_TYPE_RATIONALE_CONTENT = 4

        const val BTN_TYPE_POSITIVE = 0
        const val BTN_TYPE_NEGATIVE = 1
    }

    val permission: String

    /**
     * Keyed by the TEXT_TYPE_* constants above.
     */
    fun getDialogText(type: Int): String?

    fun onPermissionGranted(permission: String) {}

    fun onPermissionDenied(permission: String, ifAskAgain: Boolean) {}

    /**
     * type is one of the BTN_TYPE_* constants.
     */
    fun onGuideDialogButtonClicked(type: Int) {}

    fun onRationaleClicked(positive: Boolean) {}

    fun onShowRationale() {}

    fun getForceShowRationale(): Boolean
}
