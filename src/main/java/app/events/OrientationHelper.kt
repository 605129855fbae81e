/*
 * Keeps one orientation flag in the default MMKV store and turns it into an activity's requested
 * orientation. The BuildConfigHelper build setting takes priority over the stored value.
 */
package app.events

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo

import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension

object OrientationHelper {

    private const val ORIENTATION_KEY = "key_orientation_config"

    /**
     * 为 true 时锁定竖屏
     */
    @JvmStatic
    fun isLandscapeEnabled(): Boolean {
        // Builds without landscape support always report true, so applyOrientation locks them to
        // portrait whatever was stored.
        if (!BuildConfigHelper.fSupportLandscapeMode()) {
            return true
        }

        // With nothing stored the result is true, which also means portrait.
        return MMKVExtension.defaultMMKV().getBoolean(ORIENTATION_KEY, true)
    }

    /**
     * 根据屏幕方向设置手机横竖屏
     *
     * @param activity  启动Activity
     */
    @JvmStatic
    @SuppressLint("SourceLockedOrientationActivity")
    fun applyOrientation(activity: Activity) {
        if (isLandscapeEnabled()) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    /**
     * 设置支持横竖屏
     *
     * @param landscapeEnabled
     */
    @JvmStatic
    fun setLandscapeEnabled(landscapeEnabled: Boolean) {
        // This only affects builds that support landscape, and it takes effect only when
        // applyOrientation is called again for an activity.
        MMKVExtension.defaultMMKV().putBoolean(ORIENTATION_KEY, landscapeEnabled)
    }
}
