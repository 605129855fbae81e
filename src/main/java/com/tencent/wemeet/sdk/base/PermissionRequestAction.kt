/*
 * Adapts a page's own permission request to IPermissionHandler. Dialog texts are the strings it
 * was built with, and each result or dialog event is forwarded to the page's PermissionCallback.
 * Only the settings-guide positive button acts by itself, by opening the app's detail settings.
 */
package com.tencent.wemeet.sdk.base

import com.tencent.wemeet.sdk.permissionutils.IPermissionHandler

/**
 * A permission request from a page with its own texts; results go to [callback].
 */
class PermissionRequestAction(
    override val permission: String,
    private val title: String,
    private val activity: BaseActivity,
    private val positiveBtn: String,
    private val negativeBtn: String,
    private val settingTips: String,
    private val rationale: String,
    private val callback: BaseActivity.PermissionCallback,
    private val forceShowRationale: Boolean
) : IPermissionHandler {

    /**
     * Text types not listed here give null.
     */
    override fun getDialogText(type: Int): String? = when (type) {
        IPermissionHandler.TEXT_TYPE_TITLE -> title
        IPermissionHandler.TEXT_TYPE_POSITIVE -> positiveBtn
        IPermissionHandler.TEXT_TYPE_NEGATIVE -> negativeBtn
        // The settings-guide dialog's body is settingTips, while the rationale dialog's body is
        // rationale.
        IPermissionHandler.TEXT_TYPE_CONTENT -> settingTips
        IPermissionHandler.TEXT_TYPE_RATIONALE_CONTENT -> rationale
        else -> null
    }

    override fun onPermissionGranted(permission: String) {
        callback.onGranted(permission)
    }

    override fun onPermissionDenied(permission: String, ifAskAgain: Boolean) {
        callback.onDenied(permission, ifAskAgain)
    }

    /**
     * The settings-guide positive button opens this app's settings page.
     */
    override fun onGuideDialogButtonClicked(type: Int) {
        // The negative button does nothing here, and the callback is not told about it.
        if (type == IPermissionHandler.BTN_TYPE_POSITIVE) {
            activity.routerToAppDetailSettingForResult()
        }
    }

    override fun onRationaleClicked(positive: Boolean) {
        // The callback learns which rationale button was pressed, in the same order the click
        // listeners report it.
        callback.onRationaleDialogClicked(positive)
    }

    override fun onShowRationale() {
        callback.onShowRationale()
    }

    override fun getForceShowRationale(): Boolean = forceShowRationale
}
