/*
 * A login guide screen that shows the texts and visibility the view model pushes through its
 * numbered properties, and turns button taps and login results into numbered view model events.
 * onFinishInflate binds the layout and sets up the clicks. The hosting activity then drives
 * onResume and onPause. A WeChat, WeWork or QR code login stores its OAuth2Param in mAuthParam.
 * ifAuthorize sends that result only while mInteractable is true, so a result that arrives while
 * paused waits until the next onResume. SSO login keeps its parameters in mSSOAuthParam until
 * onLoginSSO sends them and clears them.
 */
package com.tencent.wemeet.module.login.activity

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.module.login.R
import com.tencent.wemeet.module.login.databinding.WmActivityGuestGuideBinding
import com.tencent.wemeet.module.login.modules.navigateGlobally
import com.tencent.wemeet.sdk.VersionInfo
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.auth.model.OAuth2Param
import com.tencent.wemeet.sdk.loginutlis.AuthController
import com.tencent.wemeet.sdk.meeting.inmeeting.GestureUIWebViewActivity
import com.tencent.wemeet.sdk.privacy.PrivacyPermissionDialogUtils
import com.tencent.wemeet.sdk.privacy.PrivacyUIAlertHandler
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "login")
class GuideModelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel>, View.OnClickListener {

    override val viewModelType: Int
        get() = 7

    /**
     * Set in onFinishInflate, so any property handler that runs before inflation throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: WmActivityGuestGuideBinding
    /**
     * True from onResume until onPause, and checked first by ifAuthorize.
     */
    private var mInteractable = false
    private var btnEnvState: View? = null
    /**
     * Pending login result, read at most once by ifAuthorize, which clears it before sending.
     */
    private var mAuthParam: OAuth2Param? = null
    private var mSSOAuthParam: Variant.Map? = null
    private var mNeedCheckLawful = false

    @VMProperty(name = 480302)
    fun handleBtnJoin(text: String) {
        binding.btnJoinMeeting.text = text
    }


    /**
     * Stays empty until property 480319 arrives, and a Google tap opens whatever URL is stored
     * here.
     */
    private var mGoogleLoginUrl: String = ""

    @VMProperty(name = 480304)
    fun handleBtnLogin(text: String) {
        binding.btnRegisterOrLogin.text = text
    }

    @VMProperty(name = 480307)
    fun handleBtnGoogle(text: String) {
        binding.tvGoogleLogin.text = text
    }

    /**
     * When the join button is shown, the login button uses the white style. When it is hidden, the
     * join button becomes INVISIBLE, which still keeps its layout space, and the login button
     * takes the blue selector with white text.
     */
    @VMProperty(name = 480303)
    fun handleBtnJoinVisible(visible: Boolean) {
        binding.btnJoinMeeting.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        binding.btnRegisterOrLogin.background = if (visible) {
            ContextCompat.getDrawable(context, com.tencent.wemeet.module.base.R.drawable.wm_btn_main_white)
        } else {
            ContextCompat.getDrawable(context, R.drawable.wm_selector_blue_btn)
        }
        binding.btnRegisterOrLogin.setTextColor(
            ContextCompat.getColor(
                context,
                if (visible) {
                    com.tencent.wemeet.module.base.R.color.wm_register_login_text
                } else {
                    R.color.wm_selector_white_text
                }
            )
        )
    }

    /**
     * GONE frees the layout space, and the button and its label always change together.
     */
    @VMProperty(name = 480320)
    fun handleGoogleButtonVisible(visible: Boolean) {
        binding.btnGoogleLogin.visibility = if (visible) View.VISIBLE else View.GONE
        binding.tvGoogleLogin.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 480321)
    fun handleSSOVisible(visible: Boolean) {
        binding.btnSSOLogin.visibility = if (visible) View.VISIBLE else View.GONE
        binding.tvSSOLogin.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 480319)
    fun handleGoogleLoginUrl(url: String) {
        val activity = getActivity() as GuestGuideActivity
        mGoogleLoginUrl = url
    }

    @VMProperty(name = 480305)
    fun handleBtnWechat(text: String) {
        binding.tvWeChatLogin.text = text
    }

    /**
     * Gives the dialog a callback that sends event 1222 with the same loginType, so the view model
     * learns which login the dialog was for.
     */
    @VMProperty(name = 480328)
    fun showPermissionDialog(
        loginType: Int
    ) {
        PrivacyPermissionDialogUtils.showPermissionDialog(context) {
            getViewModel().handle(
                1222,
                Variant.ofInt(loginType)
            )
        }
    }

    @VMProperty(name = 480322)
    fun handleWeworkLoginVisible(visible: Boolean) {
        binding.btnWeWorkLogin.visibility = if (visible) View.VISIBLE else View.GONE
        binding.tvWeWorkLogin.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * A cancel sends 1203 with 2 and any failure sends 1203 with 1. A success goes through
     * onLoginWeChatOrWeWork, so it obeys the mInteractable gate.
     */
    @VMProperty(name = 480326)
    fun handleLoginByWeChat() {
        AuthController.withView(this).onCancel {
            getViewModel().handle(1203, Variant.ofInt(2))
        }.onFailure {
            getViewModel().handle(1203, Variant.ofInt(1))
        }.byWeChat().login {
            onLoginWeChatOrWeWork(it)
        }
    }

    /**
     * Unlike WeChat, a failure here sends the failure value it receives itself, not a fixed code.
     */
    @VMProperty(name = 480327)
    fun handleLoginByWework() {
        AuthController.withView(this).onCancel {
            getViewModel().handle(1205, Variant.ofInt(2))
        }.onFailure {
            getViewModel().handle(1205, Variant.ofInt(it))
        }.byWeWork().login {
            onLoginWeChatOrWeWork(it)
        }
    }


    /**
     * All seven buttons share this view's onClick, which tells them apart by id.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmActivityGuestGuideBinding.bind(this)

        binding.btnJoinMeeting.setOnClickListener(this)
        binding.btnRegisterOrLogin.setOnClickListener(this)
        binding.btnWeChatLogin.setOnClickListener(this)
        binding.btnWeWorkLogin.setOnClickListener(this)
        binding.btnSetting.setOnClickListener(this)
        binding.btnSSOLogin.setOnClickListener(this)
        binding.btnGoogleLogin.setOnClickListener(this)

        // The debug icon is inflated at most once because of the null check. getIdentifier returns
        // 0 when the package has no such layout, and then the stub is left alone.
        if (VersionInfo.isDebugToolsEnabled()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "show env state icon !!", null, "unknown_file", "unknown_method", 0)
            if (btnEnvState == null) {
                val id = resources.getIdentifier(
                    "home_menu_bar_debug_state_layout",
                    "layout",
                    context.packageName
                )
                if (id != 0) {
                    binding.envStateStub.layoutResource = id
                    btnEnvState = binding.envStateStub.inflate()
                }
            }
            // Tapping the debug icon opens the debug page through global navigation.
            btnEnvState?.setOnClickListener {
                val schema = "wemeet://page/debug"
                LoggerHolder.log(6, LogTag.DEFAULT.name, schema, null, "unknown_file", "unknown_method", 0)
                context.navigateGlobally(schema)
            }
        }
    }


    override fun onViewModelCreated(vm: StatefulViewModel) {
        super.onViewModelCreated(vm)
        // Gives the view model an alert handler, so privacy alerts from the view model can be
        // shown in this context.
        vm.bindAlertUI(PrivacyUIAlertHandler(context))
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "removeAllCallBack", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Each button sends its own view model event, except Google. That tap skips the view model and
     * opens the stored mGoogleLoginUrl in the web view activity.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnJoinMeeting -> {
                getViewModel().handle(1200)
            }
            R.id.btnWeChatLogin -> {
                getViewModel().handle(1212)
            }
            R.id.btnWeWorkLogin -> {
                getViewModel().handle(1213)
            }
            R.id.btnSSOLogin -> {
                getViewModel().handle(1210)
            }
            R.id.btnRegisterOrLogin -> {
                getViewModel().handle(1201)
            }
            R.id.btnSetting -> {
                getViewModel().handle(1215)
            }
            R.id.btnGoogleLogin -> {
                val url = mGoogleLoginUrl
                LoggerHolder.log(7, LogTag.DEFAULT.name, "will goto CustomTabsIntent $url", null, "unknown_file", "unknown_method", 0)
                GestureUIWebViewActivity.openUrl(getActivity(), url, false)
            }
            else -> {}
        }
    }

    /**
     * While paused it returns without touching mAuthParam, so the result stays pending. Otherwise
     * it clears the field first, so each result is sent once. For example, method "WX" sends 1202
     * with key "code", and "WW" sends 1204 with key "auth_code". Any other method is dropped, and
     * the field is cleared anyway.
     */
    private fun ifAuthorize() {
        if (!mInteractable) return

        if (mAuthParam != null) {
            val param = mAuthParam!!
            mAuthParam = null
            val loginMethod = param.getLoginMethod()
            when (loginMethod) {
                "WX" -> {
                    getViewModel().handle(
                        1202,
                        Variant.ofMap("code" to param.authCode)
                    )
                }
                "WW" -> {
                    getViewModel().handle(
                        1204,
                        Variant.ofMap("auth_code" to param.authCode)
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Needs an exact match. For example, "guest_join" gives true, while "GUEST_JOIN" or "" gives
     * false.
     */
    private fun isLawfulComplete(lawfulCompleteType: String) =
        "guest_join".equals(lawfulCompleteType) || "wework_login".equals(lawfulCompleteType)

    /**
     * The order matters, because each of the first two branches finishes the activity and returns.
     * A lawful completion type sends 1218. Next, if needCheckLawful is set, it sends 1211 with the
     * SSO parameters. Without SSO parameters it flushes any pending WeChat or WeWork result, and
     * otherwise it starts an SSO login.
     */
    fun onResume(ssoAuthParam: Variant.Map?, needCheckLawful: Boolean, lawfulCompleteType: String) {
        mInteractable = true
        val act = getActivity() as GuestGuideActivity
        mNeedCheckLawful = needCheckLawful
        if (isLawfulComplete(lawfulCompleteType)) {
            getViewModel().handle(
                1218,
                Variant.ofMap("lawful_type" to lawfulCompleteType)
            )
            act.finish()
            return
        }
        if (mNeedCheckLawful) {
            // On this path the SSO parameters are sent straight away and are not stored in
            // mSSOAuthParam.
            getViewModel().handle(1211, ssoAuthParam!!)
            act.finish()
            return
        }

        mSSOAuthParam = ssoAuthParam
        if (ssoAuthParam == null) {
            ifAuthorize()
            return
        }
        AuthController.withView(this).bySSO(mSSOAuthParam).login {
            onLoginSSO()
        }
    }

    /**
     * A null result is ignored, and a non-null one takes the same path as a WeChat or WeWork
     * login.
     */
    fun onQRCodeLoginSuccess(param: OAuth2Param?) {
        param?.let { onLoginWeChatOrWeWork(it) }
    }

    /**
     * From here on, login results stay in mAuthParam until the next onResume.
     */
    fun onPause() {
        mInteractable = false
    }

    /**
     * Stores the result before trying to send it, so it survives if the view is not interactive
     * yet.
     */
    private fun onLoginWeChatOrWeWork(param: OAuth2Param) {
        mAuthParam = param
        ifAuthorize()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "param = ${param.getLoginMethod()}", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Sends the stored SSO parameters with 1209, then clears them and resets mNeedCheckLawful. A
     * second call finds null and sends nothing.
     */
    private fun onLoginSSO() {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "has mSsoAuthCode = ${mSSOAuthParam != null}", null, "unknown_file", "unknown_method", 0)
        if (mSSOAuthParam != null) {
            getViewModel().handle(1209, mSSOAuthParam!!)
            mSSOAuthParam = null
            mNeedCheckLawful = false
        }
    }
}
