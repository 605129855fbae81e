package com.tencent.wemeet.sdk.util.constant

import android.Manifest

/**
 * Permission groups that pages ask for as one: a group is granted only when all its permissions are.
 */
object PermissionConstant {

    private val groups = mapOf(
        Manifest.permission_group.STORAGE to arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ),
        Manifest.permission_group.CAMERA to arrayOf(Manifest.permission.CAMERA),
        Manifest.permission_group.MICROPHONE to arrayOf(Manifest.permission.RECORD_AUDIO),
        Manifest.permission_group.PHONE to arrayOf(Manifest.permission.READ_PHONE_STATE)
    )

    /** The permissions of a group, or the permission itself. */
    fun getPermissions(permission: String): Array<String> = groups[permission] ?: arrayOf(permission)
}
