package app.camera.util

import android.content.Context
import android.content.SharedPreferences
import com.drarezo.camerax.MxCameraManager

object FlashPrefs {
    /**
     * Uses a private preferences file named after the package.
     */
    private fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    const val KEY_CAMERA_FLASH = "key_camera_flash"

    fun isFlashEnabled(context: Context): Boolean {
        // A non-null builder value overrides the stored flag. Only when the builder or its value
        // is null is the preference read, defaulting to false.
        val value = MxCameraManager.builder?.forceReload
        return value ?: getPrefs(context).getBoolean(KEY_CAMERA_FLASH, false)
    }

    fun setFlashEnabled(context: Context, enabled: Boolean) {
        getPrefs(context).edit().putBoolean(KEY_CAMERA_FLASH, enabled).apply()
    }
}
