/*
 * Decides whether dark mode applies and stores the choice as two booleans in the default
 * McPreferences. isDarkModeEnabled checks the follow-system flag first: when it is true, the
 * system configuration decides, otherwise the stored selection does. setActivityNightMode then
 * applies a yes/no result to one activity's AppCompat delegate.
 */
package app.activity

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.drarezo.util.McPreferences

/**
 * 深色模式工具类
 * 支持跟随系统、单独开启或关闭深色模式
 */
internal object DarkModeUtil {
    /**
     * 检查系统深色模式是否开启
     */
    @JvmStatic
    fun isSystemNightMode(context: Context): Boolean {
        val uiMode = Resources.getSystem().configuration.uiMode
        // Masking keeps only the night bits of uiMode, so an undefined night state counts as not
        // night.
        return (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * 检查深色模式是否开启
     */
    @JvmStatic
    fun isDarkModeEnabled(context: Context): Boolean {
        // For example, follow-system false with selected true yields true whatever the system
        // setting is.
        return if (isFollowSystem) isSystemNightMode(context) else isDarkModeSelected
    }

    const val followSystemKey = "PREF_DARK_MODE_IS_FOLLOW_SYS"
    /**
     * Both flags default to false when unset, so the default result is light mode.
     */
    @JvmStatic
    var isFollowSystem: Boolean
        get() = McPreferences.getDefault().getBoolean(followSystemKey, false)
        set(followSystem) {
            McPreferences.getDefault().putBoolean(followSystemKey, followSystem)
        }

    const val selectedKey = "PREF_DARK_MODE_IS_SELECTED"
    @JvmStatic
    var isDarkModeSelected: Boolean
        get() = McPreferences.getDefault().getBoolean(selectedKey, false)
        set(selected) {
            McPreferences.getDefault().putBoolean(selectedKey, selected)
        }

    /**
     * 设置 Activity 的夜间模式
     * 使用当前应用 layout xml 中的 qualified resources
     * 
     * @param appCompatActivity 应用的 Activity
     * @param enabled true 时相当于设置为 [AppCompatDelegate.MODE_NIGHT_YES] 的模式，
     *                否则相当于设置为 [AppCompatDelegate.MODE_NIGHT_NO]
     */
    @JvmStatic
    fun setActivityNightMode(appCompatActivity: AppCompatActivity, enabled: Boolean) {
        val compatDelegate = appCompatActivity.delegate
        compatDelegate.localNightMode = if (enabled) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
    }
}
