/*
 * Stores whether flash is on as a boolean in the private preferences file named after the app
 * package. Reads default to off, and writes are applied in the background.
 */
package app.camera.util

import android.content.Context
import android.content.SharedPreferences

object FlashPrefs {
    private fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    const val KEY_CAMERA_FLASH = "key_camera_flash"

    fun isFlashEnabled(context: Context): Boolean {
        return getPrefs(context).getBoolean(KEY_CAMERA_FLASH, false)
    }

    fun setFlashEnabled(context: Context, enabled: Boolean) {
        getPrefs(context).edit().putBoolean(KEY_CAMERA_FLASH, enabled).apply()
    }
}
