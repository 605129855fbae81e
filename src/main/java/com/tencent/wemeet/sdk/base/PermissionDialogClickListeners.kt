/*
 * Click callbacks for the rationale dialog and the settings-guide dialog of a permission request.
 * Each one passes the user's button choice to the IPermissionHandler. The rationale ones then move
 * the request on, either through the supplied continuation or through the activity's permission
 * processor.
 */
package com.tencent.wemeet.sdk.base

import android.content.DialogInterface
import com.tencent.wemeet.sdk.permissionutils.IPermissionHandler
import com.tencent.wemeet.sdk.uikit.dialog.WmDialog

/** Rationale dialog, "allow": the system request goes out. */
class RationalePositiveClickListener(
    private val handler: IPermissionHandler,
    private val userPermitPermission: () -> Unit,
    private val dialog: WmDialog
) : (DialogInterface, Int) -> Unit {
    override fun invoke(d: DialogInterface, which: Int) {
        // The handler hears the choice before userPermitPermission starts the system request.
        handler.onRationaleClicked(true)
        userPermitPermission()
    }
}

/** Rationale dialog, "deny": counts as refused without asking the system. */
class RationaleNegativeClickListener(
    private val handler: IPermissionHandler,
    private val activity: BaseActivity,
    private val dialog: WmDialog
) : (DialogInterface, Int) -> Unit {
    override fun invoke(d: DialogInterface, which: Int) {
        handler.onRationaleClicked(false)
        // The denial goes through the activity's processor with this handler, and no system prompt
        // is shown.
        activity.mPermissionProcessor.userRejectPermission(handler)
    }
}

/**
 * Settings-guide buttons only report which button was pressed; what follows is up to the handler.
 */
class SettingsGuidePositiveClickListener(
    private val handler: IPermissionHandler,
    private val dialog: WmDialog
) : (DialogInterface, Int) -> Unit {
    override fun invoke(d: DialogInterface, which: Int) {
        handler.onGuideDialogButtonClicked(IPermissionHandler.BTN_TYPE_POSITIVE)
    }
}

class SettingsGuideNegativeClickListener(
    private val handler: IPermissionHandler,
    private val dialog: WmDialog
) : (DialogInterface, Int) -> Unit {
    override fun invoke(d: DialogInterface, which: Int) {
        handler.onGuideDialogButtonClicked(IPermissionHandler.BTN_TYPE_NEGATIVE)
    }
}
