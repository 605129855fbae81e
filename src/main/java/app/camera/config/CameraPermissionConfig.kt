/*
 * Holds the camera permission array and request code 10 for asking it.
 */
package app.camera.config

import android.Manifest

/**
 * 相机权限配置
 */
internal object CameraPermissionConfig {
    @JvmStatic
    val permissions = arrayOf(
        Manifest.permission.CAMERA
    )
    const val requestCode = 10
}
