/*
 * A single-method callback that reports whether a requested permission was granted.
 */
package com.drarezo.attendance.utils

interface PermissionCallback {
    fun onResult(granted: Boolean)
}
