/*
 * Guest guide screen that hands most of its work to the GuideModelView in its layout, passing it
 * the SSO and lawfulness values taken from launch intents on every resume. During view model setup
 * it asks the app view model for a pending meeting and, if one is returned, opens the in-meeting
 * screen with the need-join extra set to false. It is registered with EventBus from onCreateSafely
 * to onDestroy, relays QR-code login results, and waits for two sticky push events. The system
 * push dialog is requested only when both events have arrived while the activity is resumed and
 * not finishing.
 */
package com.tencent.wemeet.module.login.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Debug
import android.os.Parcelable
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.module.base.StartupTimeStatisticUtil
import com.tencent.wemeet.module.login.R
import com.tencent.wemeet.module.protocol.LoginProtocol
import com.tencent.wemeet.sdk.VersionInfo
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.auth.model.OAuth2Param
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.event.ApplySystemPushDialog
import com.tencent.wemeet.sdk.event.PushInitSuccess
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.push.PushController
import com.tencent.wemeet.sdk.util.ScreenUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GuestGuideActivity(private val layoutId: Int = R.layout.wm_activity_guest_guide) : BaseActivity() {

    companion object {
        const val TAG = "GuestGuideActivity"

        const val EXTRA_REDIRECT_URL = "redirect_url"
        const val EXTRA_REDIRECT_BUNDLE = "redirect_bundle"

        const val NEED_CHECK_LAWFUL = "1" // 需要合法性检查
    }

    override fun getLayoutId()= layoutId

    /**
     * Lazy, so the receiver is built only when a non-release build registers it.
     */
    private val receiver: AuthParamBroadcastReceiver by lazy { AuthParamBroadcastReceiver() }

    /**
     * True from onResume until onPause or onDestroy. showSystemPushDialog also clears it, so the
     * dialog is requested at most once per resume.
     */
    private var hasResume = false
    /**
     * The whole intent parameter map, kept only when it carries sso_auth_code, and passed to the
     * guide view on each resume.
     */
    private var mSSOAuthParam: Variant.Map? = null
    private var mNeedCheckLawful = false
    private var mLawfulCompleteType = ""

    /**
     * Both push flags are set by sticky events and are never cleared here, so once they are true
     * every later resume can request the dialog again.
     */
    private var pushInitSuccess = false
    private var applySystemPushDialog = false

    /**
     * Uses the map of a Variant passed as the meetingItem parcelable. A missing or non-Variant
     * meetingItem falls back to converting all extras. A null intent, or one with no extras, gives
     * null.
     */
    private fun getIntentParamsSafety(intent: Intent?): Variant.Map? {
        val meetingItem = intent?.getParcelableExtra<Parcelable>("meetingItem")
        return if (meetingItem is Variant) {
            meetingItem.asMap()
        } else {
            intent?.extras?.toVariant()
        }
    }

    override fun bindBaseAlertUI() = false

    override fun beforeSuperOnCreate(savedInstanceState: Bundle?) {
        // Display metrics are adapted before base setup and restored in onDestroy.
        ScreenUtils.adaptDisplayMetricsIfNeeded(this)
        super.beforeSuperOnCreate(savedInstanceState)
        // The test receiver is registered only outside release builds. onDestroy unregisters it
        // under the same check, because unregistering a receiver that was never registered throws.
        if (!VersionInfo.isReleaseVersion()) {
            registerReceiver(receiver, IntentFilter().apply {
                addAction(LoginProtocol.AuthParam.BROADCAST.ACTION)
            })
        }
    }

    override fun initViewModel() {
        super.initViewModel()
        val result = Variant.newMap()
        // The app view model fills result. When it holds meeting_item, the in-meeting activity
        // starts with that map as meetingItem and the nickname from join_param, which is null when
        // join_param is absent.
        ModuleBase.appVm.invoke().handle(10, result)
        if (result.has("meeting_item")) {
            // A meeting_item whose value is not a map ends the method without starting anything.
            val item = result.getMap("meeting_item") ?: return
            val params = result.getMap("join_param")
            startActivity(
                Variant.putExtra(
                    Intent(this, ModuleBase.inMeetingActivityClass).putExtra(InMeetingController.EXTRA_NEED_JOIN, false),
                    "meetingItem",
                    item
                ).putExtra("nickname", params?.getString("nickname"))
            )
        }
    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        // Because the push handlers are sticky, events posted before this registration are
        // delivered right away.
        EventBus.getDefault().register(this)

        getIntentParamsSafety(intent)?.let {
            if (it.has("sso_auth_code")) {
                mSSOAuthParam = it
            }
            if (it.has("need_check_lawful")) {
                // The value "1" sets the flag, and any other string clears it.
                mNeedCheckLawful = NEED_CHECK_LAWFUL == it.getString("need_check_lawful")
            }
            if (it.has("lawful_type")) {
                mLawfulCompleteType = it.getString("lawful_type")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Broadcast for test
        if (!VersionInfo.isReleaseVersion()) {
            unregisterReceiver(receiver)
        }
        hasResume = false
        // Undoes the adaptation made in beforeSuperOnCreate.
        ScreenUtils.resetDisplayMetrics(this)
        EventBus.getDefault().unregister(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Parsed the same way as in onCreateSafely. Fields change only for keys that are present,
        // so values from an earlier intent remain when the new one lacks them, and the next
        // onResume passes these values to the view.
        getIntentParamsSafety(intent)?.let {
            if (it.has("sso_auth_code")) {
                mSSOAuthParam = it
            }
            if (it.has("need_check_lawful")) {
                mNeedCheckLawful = NEED_CHECK_LAWFUL == it.getString("need_check_lawful")
            }
            if (it.has("lawful_type")) {
                mLawfulCompleteType = it.getString("lawful_type")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        hasResume = false
        findViewById<GuideModelView>(R.id.guideModelView).onPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQRCodeLoginSuccess(param: OAuth2Param?) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "onQRCodeLoginSuccess", null, "unknown_file", "unknown_method", 0)
        findViewById<GuideModelView>(R.id.guideModelView).onQRCodeLoginSuccess(param)
    }

    override fun onResume() {
        super.onResume()
        hasResume = true
        // Runs before the view's onResume. If both push events have already arrived, the dialog is
        // requested and hasResume is cleared first.
        showSystemPushDialog()
        LoggerHolder.log(7, LogTag.DEFAULT.name, "debug=${Debug.isDebuggerConnected()}", null, "unknown_file", "unknown_method", 0)
        findViewById<GuideModelView>(R.id.guideModelView).onResume(mSSOAuthParam, mNeedCheckLawful, mLawfulCompleteType)
    }

    override fun onStart() {
        super.onStart()
        ModuleBase.addStartTimeForLog(1)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        LoggerHolder.i(LogTag.DEFAULT, "GuestGuideActivity onWindowFocusChanged， hasFocus: $hasFocus")
        // The startup time is uploaded on every gain of focus, not only the first.
        if (hasFocus) {
            StartupTimeStatisticUtil.uploadStartupTime(StartupTimeStatisticUtil.StartSceneType.SCENE_GUEST_GD_ACTIVITY_FCS_CHGE)
        }
        super.onWindowFocusChanged(hasFocus)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun pushInitSuccess(param: PushInitSuccess) {
        LoggerHolder.v(LogTag.DEFAULT, "[push dialog] push ready : $param")
        pushInitSuccess = true
        showSystemPushDialog()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun applySystemPushDialog(param: ApplySystemPushDialog) {
        LoggerHolder.v(LogTag.DEFAULT, "[push dialog] apply ready: $param")
        applySystemPushDialog = true
        showSystemPushDialog()
    }

    private fun showSystemPushDialog() {
        // Example: push init arrives before onResume and does nothing. Then apply arrives after
        // onResume, all four conditions hold, and the dialog is requested once, because hasResume
        // is cleared right after.
        if (pushInitSuccess && applySystemPushDialog && hasResume && !isFinishing) {
            LoggerHolder.v(LogTag.DEFAULT, "[push dialog] ready show")
            hasResume = false
            val modelView = findViewById<GuideModelView>(R.id.guideModelView)
            // Notifications are enabled through the push implementation with the application
            // context before the guide view model handles the request.
            PushController.pushImpl.enableOppoNotification(application)
            modelView.getViewModel().handle(1219)
        }
    }

    /**
     * 此广播接收处仅用于作为测试
     */
    class AuthParamBroadcastReceiver : BroadcastReceiver() {

        companion object {
            const val EXTRA_CODE = "extra_code"
            const val EXTRA_STATE = "extra_state"
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "intent.action: ${intent?.action}", null, "unknown_file", "unknown_method", 0)
            // Only the LoginProtocol test action is handled. Missing code or state extras become
            // empty strings, and the posted OAuth2Param reaches onQRCodeLoginSuccess on the main
            // thread.
            if (intent != null && LoginProtocol.AuthParam.BROADCAST.ACTION == intent.action) {
                EventBus.getDefault().post(
                    OAuth2Param(
                        intent.getStringExtra(EXTRA_CODE) ?: "",
                        "WW",
                        intent.getStringExtra(EXTRA_STATE) ?: ""
                    )
                )
            }
        }
    }
}
