/*
 * Holds the zero-trust switch state and some app-level helpers. The switches are booleans in the
 * default MMKV store: sdp_switch, a local switch and a hide flag. isSdpEnabled and isSdpVisible
 * combine them with the build flag from BuildConfigHelper. The object also keeps the counters for
 * a three-click hidden trigger, and these counters are shared by every view the trigger is set on.
 * The remaining helpers finish the activity stack to quit or to restart at the splash screen, and
 * map IDM error codes to strings.
 */
package com.drarezo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import com.drarezo.im.api.utils.Md5Util
import com.drarezo.log.MLog
import com.drarezo.me.activity.AboutActivity
import com.drarezo.start.activity.SplashActivity
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.DeviceUtils
import com.drarezo.util.MMKVExtension
import com.branoro.bean.ErrorTipBean
import com.branoro.connect.R
import io.reactivex.Observable
import app.activity.ActivityStack
import kotlin.system.exitProcess

/*
 * 零信任开关
 */
object SdpHelper {

    /** 零信任登录动作回调*/
    class LoginActionEvent(var code: Int, var msg: String?)

    private const val CODE_100 = 100
    private const val IDM_ERROR_101 = 101
    private const val IDM_ERROR_102 = 102
    private const val IDM_ERROR_103 = 103
    private const val IDM_ERROR_104 = 104
    private const val IDM_ERROR_105 = 105
    private const val CODE_1001 = 1001
    private const val CODE_1002 = 1002
    private const val CODE_0 = 0
    private const val KEY_LOGIN_USERNAME = "key_login_username"
    private const val CODE_NEG_1 = -1
    private const val CODE_NEG_2 = -2
    private const val CODE_NEG_3 = -3
    private const val CODE_NEG_4 = -4

    const val SDP_CONFIG = "sdp_config"

    /**
     * Keys in the default MMKV store. When a key is absent, sdp_switch and sdp_switch_local read
     * as false, while sdpSwitch_hide reads as true.
     */
    const val SDP_SWITCH_KEY = "sdp_switch"
    const val SDP_SWITCH_LOCAL_KEY = "sdp_switch_local"
    const val SDP_SWITCH_HIDE_KEY = "sdpSwitch_hide"

    @JvmStatic
    fun setSecretClickListener(view: View, runnable: Runnable?) {
        // Runs runnable on the third click when each click comes within 1000 ms of the previous
        // one. For example, clicks at 0, 400 and 900 ms take clickCount 3→2→1→0 and run it. A
        // click more than 1000 ms after the previous one resets clickCount to 3 and clears
        // lastClickTime, so that click does not count and the next click starts over.
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickCount--
                var currentTime = System.currentTimeMillis()
                if (lastClickTime == 0L) {
                    lastClickTime = currentTime
                } else if ((currentTime - lastClickTime) > 1000) {
                    lastClickTime = 0
                    clickCount = 3
                } else {
                    lastClickTime = currentTime
                    if (clickCount in 1..4) {
                        MLog.i("已点击" + clickCount + "次")
                    }
                    if (clickCount == 0) {
                        lastClickTime = 0
                        clickCount = 3
                        if (runnable != null) {
                            runnable.run()
                        }
                    }
                }
            }
        })
    }

    /**
     * Shared by all views given to setSecretClickListener, so clicks on different views add to the
     * same count; zero means no sequence is in progress.
     */
    private var lastClickTime: Long = 0L
    private var clickCount = 3
    private val handler = Handler {
        return@Handler false
    }

    @JvmStatic
    fun exitApp() {
        // Every tracked activity is finished before exitProcess(0) ends the process.
        val activities = ActivityStack.getActivityList()
        for (activity in activities) {
            activity.finish()
        }
        exitProcess(0)
    }

    private fun getDeviceIdMd5(context: Context): String {
        return Md5Util.getMd5(DeviceUtils.getAndroidID(context))
    }

    private fun getPlaceholderErrorMessage(context: Context, code: Int?): String {
        return ""
    }

    private fun getIdmErrorMessage(context: Context, code: Int?): String {
        // Codes 101 to 105 each map to their own string resource. Any other code, including null,
        // goes to ErrorTipBean as text (null when the code is null) along with a fixed English
        // default.
        return when (code) {
            IDM_ERROR_101 -> context.getString(R.string.idm_error_101)
            IDM_ERROR_102 -> context.getString(R.string.idm_error_102)
            IDM_ERROR_103 -> context.getString(R.string.idm_error_103)
            IDM_ERROR_104 -> context.getString(R.string.idm_error_104)
            IDM_ERROR_105 -> context.getString(R.string.idm_error_105)
            else -> ErrorTipBean.getErrorMsg(context, code?.toString(), "Unknown idm error.")
        }
    }

    @JvmStatic
    fun prepareSdp(context: Context) {
    }

    class ExtendParam {
        val sdp_Code: String? = null

        @Deprecated("旧的错误码处理方式")
        val code: String? = null

        val cn: String? = null

        val idm_Code: String? = null
    }

    /**
     * Each constant is a single shared instance, so setting ping on one constant changes it for
     * every holder of that constant.
     */
    enum class NetworkSignal {
        GOOD, NORMAL, WEAK, NO;

        /** 网络延时情况 */
        var ping: Int = 0
    }

    @JvmStatic
    fun getNetworkSignal(context: Context): Observable<NetworkSignal> {
        // Emits NetworkSignal.NO once and then completes.
        return Observable.just(NetworkSignal.NO)
    }

    @JvmStatic
    fun loginWithSdp(fragment: Fragment, username: String, password: String) {
    }

    @JvmStatic
    fun checkSdpStatus(context: Context, login: Boolean, action: (connected: Boolean) -> Unit) {
    }

    @JvmStatic
    fun isSdpSwitchOn(): Boolean {
        val mmkv = MMKVExtension.defaultMMKV()
        return mmkv.getBoolean(SDP_SWITCH_KEY, false)
    }

    @JvmStatic
    fun isSdpSwitchHidden(): Boolean {
        val mmkv = MMKVExtension.defaultMMKV()
        return mmkv.getBoolean(SDP_SWITCH_HIDE_KEY, true)
    }

    @JvmStatic
    fun isLocalSdpSwitchOn(): Boolean {
        val mmkv = MMKVExtension.defaultMMKV()
        return mmkv.getBoolean(SDP_SWITCH_LOCAL_KEY, false)
    }

    @JvmStatic
    fun setLocalSdpSwitch(value: Boolean) {
        val mmkv = MMKVExtension.defaultMMKV()
        mmkv.putBoolean(SDP_SWITCH_LOCAL_KEY, value)
    }

    @JvmStatic
    fun getSdpDebugInfo(): String =
        "零信任开关 \nsdp_switch: ${isSdpSwitchOn()} " +
                "\nsdpSwitch_hide: ${isSdpSwitchHidden()} " +
                "\n本地开关 \nsdp_switch: ${isLocalSdpSwitchOn()}"

    @JvmStatic
    fun isSdpSupported(): Boolean {
        return BuildConfigHelper.fSupportSdp()
    }

    @JvmStatic
    fun isSdpEnabled(): Boolean {
        if (!isSdpSupported()) return false
        // When the switch is hidden, the stored sdp_switch decides; otherwise the local switch
        // does. For example, supported, hide=false, local=true and sdp_switch=false gives true.
        return if (isSdpSwitchHidden()) isSdpSwitchOn() else isLocalSdpSwitchOn()
    }

    @JvmStatic
    fun isSdpVisible(): Boolean {
        // True only when the build supports it and the hide flag is false, which is exactly the
        // case in which isSdpEnabled reads the local switch.
        return isSdpSupported() && !isSdpSwitchHidden()
    }

    @JvmStatic
    fun restartToSplash(activity: Activity) {
        val activities = ActivityStack.getActivityList()
        // AboutActivity instances are skipped and stay on the stack. The given activity is still
        // finished at the end, even if it is one of them.
        for (stackActivity in activities) {
            if (stackActivity is AboutActivity) {
                continue
            }
            stackActivity.finish()
        }
        // 跳转到启动页面
        val mIntent = Intent(activity, SplashActivity::class.java)
        activity.startActivity(mIntent)
        activity.finish()
        // Passing zero for both animations makes the switch to the splash screen happen with no
        // transition.
        activity.overridePendingTransition(0, 0)
    }

    private fun onSdpReset(context: Context) {
    }


}
