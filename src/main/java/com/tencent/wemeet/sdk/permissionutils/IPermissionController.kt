package com.tencent.wemeet.sdk.permissionutils

/**
 * What [PermissionProcessor] needs from the page that asks: the system request, the grant and
 * rationale state, and the two dialogs.
 */
interface IPermissionController {
    fun requestPermissionsActual(permissions: Array<out String>)

    fun shouldShowRequestPermissionRationaleCompat(permission: String): Boolean

    fun isPermissionGrantedCompat(permission: String): Boolean

    /**
     * Explains the permission; [userPermitPermission] sends the system request once the user agrees.
     */
    fun showPermissionRationaleDialog(permissionHandler: IPermissionHandler, userPermitPermission: () -> Unit)

    fun showPermissionSettingsGuideDialog(permissionHandler: IPermissionHandler)
}
