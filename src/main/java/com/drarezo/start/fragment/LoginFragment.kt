/*
 * Runs the username and password login screen. It fills the inputs from fragment arguments, the
 * last saved username, a stored encrypted password, and values cached across state saves, and it
 * enables the login button while both fields have text. A login click checks the input in
 * requestSdpLogin, then hands off to the base fragment. The onSdpLoginResult override calls login,
 * which clears the previous session on a background thread, may check for a forced password
 * change, calls the password login, and passes the result to the attached DeviceBindFragment.
 * Server error codes become dialogs or toasts, and it also handles language switching and a
 * pending data-erase job.
 */
package com.drarezo.start.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.drarezo.SdpBaseFragment
import com.drarezo.SdpHelper
import com.drarezo.UserHelper
import com.drarezo.base.BaseApplication
import com.drarezo.base.annotation.McAspect
import com.drarezo.http.error.McHttpException
import com.drarezo.log.MLog
import com.drarezo.mam.MamSdk
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.model.LoginInfo
import com.drarezo.start.activity.LoginActivity
import com.drarezo.start.bean.LoginHrefBean
import com.drarezo.start.bean.PocBean
import com.drarezo.start.bean.PrivacyBean
import com.drarezo.start.bean.PrivacyBean.Companion.ContentBean
import com.drarezo.start.utils.LinkHelper
import com.drarezo.start.widget.LanguageOptionAdapter
import com.drarezo.start.widget.LoginPwdTextWatcher
import com.drarezo.start.widget.LoginUserTextWatcher
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sysconfig.SysConfigClient
import com.drarezo.util.AlgorithmUtils
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.DeviceHelper
import com.drarezo.util.KeyboardUtils
import com.drarezo.util.LocaleHelper
import com.drarezo.util.NetworkUtils
import com.drarezo.util.ToastUtils
import com.drarezo.widget.dialog.McActionSheet
import com.branoro.ConnectApplication
import com.branoro.bean.ConfigBean
import com.branoro.bean.ErrorTipBean
import com.branoro.connect.R
import com.branoro.connect.databinding.PStartLoginBottomBinding
import com.branoro.connect.databinding.PStartLoginHrefBinding
import com.branoro.connect.databinding.PStartLoginInputBinding
import com.branoro.connect.databinding.PStartLoginTopBinding
import com.branoro.core.impl.Organization
import com.branoro.fragment.McDialogFragment
import com.branoro.job.DataEraseJob
import com.branoro.map.sdk.database.dao.ModuleDao
import com.branoro.serviceno.bean.ServiceBean
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.jakewharton.rxbinding2.view.RxView
import app.events.session.store.SessionStore
import app.events.FeatureSwitch
import app.events.LanguageHelper
import app.events.start.StartEvent
import app.util.IntentExtras
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale
import java.util.concurrent.TimeUnit

class LoginFragment : SdpBaseFragment() {

    /**
     * Comes from the fragment arguments in onCreate; if it is still null in onViewCreated, it
     * falls back to the username saved under sys_last_login_page_username.
     */
    private var extraUsername: String? = null
    /**
     * May be replaced in onViewCreated by the decrypted remembered password, when remembering is
     * on and no password was passed in.
     */
    private var extraPassword: String? = null
    /**
     * Attached in onAttach, so it exists before any login can finish; a successful login hands its
     * result data to it with the argument 1.
     */
    var deviceBindFragment: DeviceBindFragment? = null

    /**
     * These bindings are bound in onCreateView and stay nullable, so every view access in this
     * class goes through safe calls.
     */
    var topBinding: PStartLoginTopBinding? = null
    var inputBinding: PStartLoginInputBinding? = null
    var hrefBinding: PStartLoginHrefBinding? = null
    var bottomBinding: PStartLoginBottomBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        deviceBindFragment = DeviceBindFragment.attach(requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both keys are written by newInstance, and either value may be null.
        extraUsername = arguments?.getString(KEY_EXTRA_USERNAME)
        extraPassword = arguments?.getString(KEY_EXTRA_PASSWORD)
        MLog.i("extraUsername: $extraUsername")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.fragment_login, container, false)
        // Each binding wraps a sub-layout found by id inside the one inflated layout, so all four
        // share the same view tree.
        topBinding = PStartLoginTopBinding.bind(layout.findViewById(R.id.p_start_login_logo_layout))
        inputBinding = PStartLoginInputBinding.bind(layout.findViewById(R.id.login_input_layout))
        hrefBinding = PStartLoginHrefBinding.bind(layout.findViewById(R.id.href_layout))
        bottomBinding = PStartLoginBottomBinding.bind(layout.findViewById(R.id.p_start_login_bottom))
        return layout
    }

    /**
     * Event bus handler that starts the login check on the main thread, which requestSdpLogin
     * needs because it reads and writes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StartEvent) {
        requestSdpLogin()
    }

    /**
     * 检查账号密码长度
     */
    fun checkAccountPasswordLength() {
        // Enables the button and gives it the theme color only when both fields are non-empty; for
        // example, username "a" with an empty password disables it and sets the faded color.
        if (inputBinding?.usernameInput?.text.toString().isNotEmpty() && inputBinding?.passwordInput?.text.toString().isNotEmpty()) {
            inputBinding?.loginButton?.isEnabled = true
            inputBinding?.loginButton?.setBackgroundColor(ContextCompat.getColor(requireContext(), com.branoro.wrap.R.color.A06))
        } else {
            inputBinding?.loginButton?.isEnabled = false
            inputBinding?.loginButton?.setBackgroundColor(Color.parseColor("#B204A0EE"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Paints the whole window content area white, not just this fragment's layout.
        val layout = view.rootView.findViewById<View>(android.R.id.content)
        layout.setBackgroundColor(Color.WHITE)

        bottomBinding?.versionText?.text = "2.1.2"

        val loginHrefBean = LoginHrefBean(context)
        // LoginHrefBean fills the three link views of the href sub-layout.
        loginHrefBean.init(hrefBinding?.hrefLeft, hrefBinding?.hrefCenter, hrefBinding?.hrefRight).getLoginHref()

        if (extraUsername == null) { //如果传入User为空 , 获取上次登录成功的用户名
            // The same key is written in onSdpLoginResult just before each login attempt.
            extraUsername = ConfigBean.getInstance().get("sys_last_login_page_username")
        }

        // Starts hidden. togglePassword and the delete-key handler below compare against this same
        // singleton instance, so the field's hidden state is tracked by identity.
        inputBinding?.passwordInput?.transformationMethod = PasswordTransformationMethod.getInstance()
        // Both watchers re-run checkAccountPasswordLength after every edit, including the setText
        // calls made later in this method, so the button state follows any text that gets filled
        // in.
        inputBinding?.usernameInput?.addTextChangedListener(object : LoginUserTextWatcher(inputBinding?.usernameInput, inputBinding?.usernameClearButton) {
            override fun afterTextChanged(s: Editable?) {
                checkAccountPasswordLength()
            }
        })
        inputBinding?.usernameInput?.imeOptions = EditorInfo.IME_ACTION_NEXT

        inputBinding?.passwordInput?.addTextChangedListener(object : LoginPwdTextWatcher(inputBinding?.passwordInput, inputBinding?.passwordClearButton, inputBinding?.passwordShowButton) {
            override fun afterTextChanged(s: Editable?) {
                checkAccountPasswordLength()
            }
        })
        inputBinding?.passwordInput?.imeOptions = EditorInfo.IME_ACTION_GO
        // The Go key triggers the login button's click, so it goes through the same throttled
        // click stream as a tap.
        inputBinding?.passwordInput?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                //回车键事件
                inputBinding?.loginButton?.callOnClick()
                return@setOnEditorActionListener true
            }
            false
        }

        // Each underline view is marked selected while its field has focus, which lets its
        // drawable show the focused look.
        inputBinding?.usernameInput?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> // 设置编辑框获得焦点
            this@LoginFragment.view?.findViewById<View>(R.id.username_underline)?.isSelected = hasFocus
        }
        inputBinding?.passwordInput?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> // 设置编辑框获得焦点
            this@LoginFragment.view?.findViewById<View>(R.id.password_underline)?.isSelected = hasFocus
        }

        //设置上次登录成功的用户名到文本框上
        inputBinding?.usernameInput?.setText(extraUsername)
        // Puts the cursor after the prefilled username.
        if (!TextUtils.isEmpty(extraUsername)) {
            inputBinding?.usernameInput?.setSelection(extraUsername?.length?:0)
        }

        // Restores the remembered password only if the remember flag is on, no password came in
        // through the arguments, and a stored value exists. It decrypts with MucSdk.appKey(), the
        // same key login uses to encrypt it.
        if (ConfigBean.getInstance().getBoolean("longi_remember_password") &&
                TextUtils.isEmpty(extraPassword) &&
                !TextUtils.isEmpty(ConfigBean.getInstance().get("longi_last_login_page_password"))) {
            extraPassword = AlgorithmUtils.DES.decryptString(MucSdk.appKey(), ConfigBean.getInstance().get("longi_last_login_page_password"))
        }
        inputBinding?.passwordInput?.setText(extraPassword)
        // With a known username the cursor goes to the end of the password field, which takes
        // focus; otherwise the empty username field takes focus.
        if (!TextUtils.isEmpty(extraUsername)) {
            val passwordLength = if (TextUtils.isEmpty(extraPassword)) 0 else extraPassword?.length?:0
            inputBinding?.passwordInput?.setSelection(passwordLength)
            inputBinding?.passwordInput?.requestFocus()
        } else {
            inputBinding?.usernameInput?.setSelection(extraUsername?.length?:0) //用户名为空 , 用户名框获取焦点
            inputBinding?.usernameInput?.requestFocus()
        }
        // Runs before the checkbox listener is registered further down, so restoring the state
        // here does not write the flag back.
        inputBinding?.rememberCheckBox?.setChecked(ConfigBean.getInstance().getBoolean("longi_remember_password"), false)

        bottomBinding?.pocSettingText?.let {
            PocBean.click(it, requireActivity())
        }

        initLanguageTV(bottomBinding?.languageLayout)

        inputBinding?.loginButton?.let {
            // throttleFirst drops extra taps within one second, and bindToLifecycle ends the
            // stream with the fragment. When SDP is supported it shows loading and requests the
            // server scope instead of calling requestSdpLogin directly.
            RxView.clicks(it).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe {
                if (SdpHelper.isSdpSupported()) {
                    showLoading()
                    SysConfigClient.requestServersScope(requireContext(), true)
                } else {
                    requestSdpLogin()
                }
            }
        }
        bottomBinding?.languageLayout?.let {
            RxView.clicks(it).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe {
                clickLanguage()
            }
        }
        inputBinding?.passwordShowButton?.let {
            // The show/hide toggle uses a shorter 500 ms throttle than the other buttons.
            RxView.clicks(it).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe {
                togglePassword()
            }
        }
        inputBinding?.usernameClearButton?.let {
            RxView.clicks(it).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe {
                inputBinding?.usernameInput?.setText("")
            }
        }
        inputBinding?.passwordClearButton?.let {
            RxView.clicks(it).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe {
                inputBinding?.passwordInput?.setText("")
            }
        }

        bottomBinding?.versionText?.let {
            RxView.clicks(it).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe {
                clickVersion()
            }
        }

        // 密码隐藏时按删除键清空密码
        inputBinding?.passwordInput?.let { passwordInput ->
            RxView.keys(passwordInput, io.reactivex.functions.Predicate { keyEvent: KeyEvent ->
                if (keyEvent.keyCode == KeyEvent.KEYCODE_DEL && passwordInput.transformationMethod != null && passwordInput.transformationMethod === PasswordTransformationMethod.getInstance() && !TextUtils.isEmpty(passwordInput.text.toString())) {
                    // Only key events that pass this predicate are emitted. So while the password
                    // is hidden and non-empty, one delete press wipes the whole field instead of
                    // one character, and while it is shown delete behaves normally.
                    return@Predicate true
                }
                false
            }).compose(bindToLifecycle()).subscribe { passwordInput.setText("") }
        }

        inputBinding?.loginCodeImage?.let { loginCodeImage ->
            RxView.clicks(loginCodeImage).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe {
                refreshVerifyCode()
            }
        }
        // Starts watching the data-erase job so its loading dialog can appear over the form.
        checkDataErase()

        // Writes the remember flag as soon as it changes. The password itself is saved or cleared
        // only after a successful login.
        inputBinding?.rememberCheckBox?.setOnCheckChangeListener { _, isChecked -> //点击复选框事件
            ConfigBean.getInstance().config("longi_remember_password", isChecked) //记录是否保存密码到本地
        }

        requireActivity().intent?.let { intent ->
            if (intent.getBooleanExtra("is_change_password", false)) {
                // Shown when the activity was started with is_change_password set to true.
                showTips(2, this@LoginFragment.getString(R.string.change_password_success), 2000)
            }
        }

        //记住loginActivity的用户名密码
        ConnectApplication.cacheData.get(KEY_INPUT_USERNAME)?.let {
            // These run after all the prefilling above, so values cached by onSaveInstanceState
            // win over arguments and remembered values.
            inputBinding?.usernameInput?.setText(it.toString())
        }
        ConnectApplication.cacheData.get(KEY_INPUT_PASSWORD)?.let {
            inputBinding?.passwordInput?.setText(it.toString())
        }

        // The privacy agreement area and its links exist only while FeatureSwitch is enabled;
        // requestSdpLogin checks the same switch before it requires the checkbox.
        bottomBinding?.privacyLayout?.visibility = if (FeatureSwitch.isEnabled()) View.VISIBLE else View.GONE
        if (FeatureSwitch.isEnabled()) {
            bottomBinding?.privacyText?.let { privacyText ->
                privacyText.highlightColor = ContextCompat.getColor(requireActivity(), R.color.translate)
                privacyText.movementMethod = LinkMovementMethod.getInstance()
                // Returning true consumes the long press on the link text, so it triggers nothing.
                privacyText.setOnLongClickListener {
                    true
                }

                val title = getString(R.string.privacy_login_bottom)
                val privacyLists = arrayListOf<ContentBean>()
                // Two titled link entries are wrapped in a PrivacyBean, and LinkHelper turns them
                // into clickable text for the agreement line.
                privacyLists.add(ContentBean(getString(R.string.privacy_policy), "https://portal.example:8862/html/PrivacyPolicy.html"))
                privacyLists.add(ContentBean(getString(R.string.user_policy), "https://portal.example:8862/html/SubscriberAgreement.html"))
                val bean = PrivacyBean("", title, privacyLists)
                privacyText.text = LinkHelper.checkAutoLink(bean, requireContext())
            }
        }
    }

    /**
     * Checks the input in order: username present, password present, password at least 4
     * characters, privacy accepted when switched on, network connected. Any failure shows a toast
     * or dialog and returns without logging in.
     */
    @SuppressLint("MissingPermission")
    override fun requestSdpLogin() {
        KeyboardUtils.hideSoftInput(requireActivity())
        // Fills the inherited username and password: it trims, then removes every whitespace
        // character, so " a b " becomes "ab".
        username = inputBinding?.usernameInput?.text?.toString()?.trim { it <= ' ' }?.replace("\\s*".toRegex(), "")
        password = inputBinding?.passwordInput?.text?.toString()?.trim { it <= ' ' }?.replace("\\s*".toRegex(), "")
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showShort(requireContext(), R.string.login_username_cannot_be_empty)
            return
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(requireContext(), R.string.login_password_cannot_be_empty)
            return
        }

        // After whitespace removal, "abc" is rejected and "abcd" passes.
        if ((password?.length?:0) < 4) {
            ToastUtils.showShort(requireContext(), R.string.login_password_short)
            return
        }

        // If the privacy box is unchecked, a dialog explains why. Disagreeing only logs; agreeing
        // ticks the box and calls this method again, and that call passes this check.
        if (FeatureSwitch.isEnabled()) {
            if (bottomBinding?.privacyCheckBox?.let {!it.isChecked} == true) {
                val title = getString(R.string.mc_setting_about_disagree)
                val subTitle = getString(R.string.p_start_login_privacy_title)
                val content = getString(R.string.p_start_login_privacy_content)
                val privacyLists = arrayListOf<ContentBean>()
                privacyLists.add(ContentBean(getString(R.string.privacy_policy), "https://portal.example:8862/html/PrivacyPolicy.html"))
                privacyLists.add(ContentBean(getString(R.string.user_policy), "https://portal.example:8862/html/SubscriberAgreement.html"))
                PrivacyDialog.showPrivacyDialog(childFragmentManager, title, PrivacyBean(subTitle, content, privacyLists), object : PrivacyDialog.CallBack {
                    override fun callBack() {
                        MLog.i("User disagree privacy!")
                    }
                }, object : PrivacyDialog.CallBack {
                    override fun callBack() {
                        bottomBinding?.privacyCheckBox?.setChecked(true)

                        requestSdpLogin()
                    }
                })
                return
            }
        }

        if (!NetworkUtils.isConnected(requireContext())) {
            ToastUtils.showShort(requireContext(), com.branoro.wrap.R.string.tips_network_fail)
            return
        }

        // When SDP is supported, the click handler has already shown loading.
        if (!SdpHelper.isSdpSupported()) {
            showLoading()
        }

        // Writes the cleaned values back so the fields show exactly what is sent, with the cursor
        // at the end of the password.
        inputBinding?.usernameInput?.setText(username)
        inputBinding?.passwordInput?.setText(password)
        inputBinding?.passwordInput?.setSelection(password?.length?:0)
        inputBinding?.passwordInput?.requestFocus()
        super.requestSdpLogin()
    }

    /**
     * A non-zero code stops the flow. Without a message it only clears the password; with one it
     * shows the message as a toast. Either way it dismisses the tips dialog.
     */
    override fun onSdpLoginResult(code: Int, error: String?) {
        if (code != 0){ //直接抛出error 不走登录流程
            if (error.isNullOrEmpty()) {
                inputBinding?.passwordInput?.setText("")
            } else {
                ToastUtils.showShort(requireContext(), error)
            }
            hideTipsDialog()
            return
        }

        // The verification code is sent only while its layout is visible, which the verify-code
        // error branches in login turn on; otherwise an empty string is sent.
        val verifyCode = if (inputBinding?.verifyCodeLayout?.visibility == View.VISIBLE)
            inputBinding?.loginCodeInput?.text?.toString() ?: ""
        else
            ""

        // Saved before the login call, so the username is prefilled next time even if this attempt
        // fails.
        ConfigBean.getInstance().config("sys_last_login_page_username", username) //记录上次登录的用户名

        // hide
        KeyboardUtils.hideSoftInput(requireActivity())

        login(username?:"", password?:"", verifyCode)
    }

    private fun login(username: String, password: String, verifyCode: String) {
        IntentExtras.navigate("log_manual", null)
        MucSdk.saveLastUid(requireContext(), username)
        // Clears the previous session and resets the H5 login flag on a background thread. Errors
        // are swallowed and it always emits true, so the chain below always starts.
        val prepare = Observable.fromCallable {
            try {
                //退出前清除各种缓存
                closeDb()
                ConfigBean.getInstance().config("sys_login_from_h5", false)
            } catch (ignore: Throwable) {
            }
            true
        }
        // When SDP is enabled the first-login check is skipped; otherwise its outcome decides
        // whether the password login runs at all.
        val source = if (SdpHelper.isSdpEnabled()) {
            prepare
        } else {
            prepare.flatMap {
                MucSdk.getInstance().checkFirstLogin(username)
                    .subscribeOn(Schedulers.io())
                    .doOnError { hideTipsDialog() }
                    .compose(bindToLifecycle())
                    .flatMap {
                        val firstLoginInfo = it.data
                        // A success with data that demands a password change opens the
                        // change-password web page and emits false. Any other success emits true,
                        // and a failure shows the server message and emits false.
                        if (it.isSuccess && firstLoginInfo != null) { //首次登录
                            if (firstLoginInfo.isNeedModifyPwd) {
                                hideTipsDialog()
                                WebHelper.intent(requireActivity()).url(firstLoginInfo.urlModifyPwd).from(From.MAIN).title(getString(R.string.change_password_title)).shareRange(-100)
                                    .startDirectly(requireActivity())
                                Observable.just(false)
                            } else {
                                Observable.just(true)
                            }
                        } else if (it.isSuccess && firstLoginInfo == null) {
                            Observable.just(true)
                        } else if (!it.isSuccess) {
                            ToastUtils.showShort(requireContext(), it.msg)
                            hideTipsDialog()
                            Observable.just(false)
                        } else {
                            Observable.just(true)
                        }
                    }
            }
        }
        // The filter drops false values, so pwdLogin never runs after a forced password change or
        // a failed check; the branches that emit false have already hidden the dialog.
        source
            .filter {
                if (!it) {
                    MLog.e("Error login filter $it")
                }
                it
            }
            .flatMap {
                DeviceHelper.deviceId(requireContext())
                MucSdk.getInstance().pwdLogin(username, password, verifyCode)
            }
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .doOnError { hideTipsDialog() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                hideTipsDialog()
                // Saves the password encrypted with MucSdk.appKey(), matching the decrypt in
                // onViewCreated, or saves an empty string so nothing is restored next time.
                if (inputBinding?.rememberCheckBox?.isChecked == true) { //如果“记住密码”选中即保存密码
                    ConfigBean.getInstance().config("longi_last_login_page_password", AlgorithmUtils.DES.encryptString(MucSdk.appKey(), password))
                } else {
                    ConfigBean.getInstance().config("longi_last_login_page_password", "")
                }

                ////切换语言操作的登录
                val intent = requireActivity().intent
                // Applies only when the activity was started with is_change_language set to true.
                // It refreshes the MAM session with the current credentials and marks all stored
                // modules deprecated. Failures are logged and do not stop the hand-off to
                // deviceBindFragment.
                if (intent != null && intent.getBooleanExtra("is_change_language",false)) {
                    MLog.d("change language and deprecate all module")
                    // 切换语言，重新刷新流程模块
                    try {
                        MamSdk.refresh(MucSdk.empId(), MucSdk.accessToken(), MucSdk.uid(), MucSdk.getInstance().lastPassword())
                        ModuleDao.getInstance(requireContext()).deprecateAll()
                    } catch (e: Exception) {
                        MLog.e(e)
                    }
                }
                deviceBindFragment?.onLoginSuccess(result.data, 1)
            }, {
                MLog.e(it)
                hideTipsDialog()
                // Known McHttpException codes get a dialog shown in childFragmentManager; other
                // codes and other exceptions get a long toast with the message from ErrorTipBean.
                if (it is McHttpException) {
                    when(it.errorCode) {
                        60101 ->
                            McDialogFragment.newInstance(AlertDialog.Builder(requireContext()).setMessage(getString(R.string.login_device_limit))
                            .setPositiveButton(R.string.p_favorites_known) { dialog: DialogInterface, which: Int -> dialog.dismiss() }.create()).show(childFragmentManager)
                        //密码输入错误
                        61003-> {
                            val dialog = AlertDialog.Builder(requireContext()).setMessage(R.string.p_start_password_error).setPositiveButton(R.string.p_favorites_known) { dialogInterface: DialogInterface, which: Int ->
                                dialogInterface.dismiss()
                            }
                            val mcDialogFragment = McDialogFragment.newInstance(dialog.create())
                            mcDialogFragment.show(childFragmentManager)
                        }
                        //用户名错误
                        61008 ->{
                            val dialog2 = AlertDialog.Builder(requireContext()).setMessage(R.string.p_start_username_error).setPositiveButton(R.string.p_favorites_known) { dialogInterface: DialogInterface, which: Int ->
                                dialogInterface.dismiss()
                            }
                            val mcDialogFragment2 = McDialogFragment.newInstance(dialog2.create())
                            mcDialogFragment2.show(childFragmentManager)
                        }
                        //登录受限，提示限制时间，默认10
                        61021 -> {
                            // Uses the limit time from the error's LoginInfo data when present,
                            // else 10. For example, data with loginLimitTime 30 formats the
                            // message with 30, and missing data formats it with 10.
                            val loginLimitTime = (it.data as? LoginInfo)?.loginLimitTime ?: 10
                            val dialog3 = AlertDialog.Builder(requireContext())
                                    .setMessage(getString(R.string.p_start_login_error_time, loginLimitTime))
                                    .setPositiveButton(R.string.p_favorites_known) { dialogInterface: DialogInterface, which: Int ->
                                        dialogInterface.dismiss()
                                    }
                            val mcDialogFragment3 = McDialogFragment.newInstance(dialog3.create())
                            mcDialogFragment3.show(childFragmentManager)
                        }
                        66701 -> {
                            val dialog4 = AlertDialog.Builder(requireContext()).setMessage(getString(R.string.login_auth_id_error))
                                    .setPositiveButton(R.string.p_favorites_known) { dialogInterface: DialogInterface, which: Int ->
                                        dialogInterface.dismiss()
                                    }
                            val mcDialogFragment4 = McDialogFragment.newInstance(dialog4.create())
                            mcDialogFragment4.show(childFragmentManager)
                        }
                        66702 -> {
                            val dialog5 = AlertDialog.Builder(requireContext()).setMessage(getString(R.string.login_input_verify_code))
                                    .setPositiveButton(R.string.p_favorites_known) { dialogInterface: DialogInterface, which: Int ->
                                        dialogInterface.dismiss()
                                    }
                            val mcDialogFragment5 = McDialogFragment.newInstance(dialog5.create())
                            mcDialogFragment5.show(childFragmentManager)

                            // Shows the code field and loads a fresh image, so the next attempt in
                            // onSdpLoginResult sends the typed code.
                            inputBinding?.verifyCodeLayout?.visibility = View.VISIBLE
                            refreshVerifyCode()
                        }
                        66703 -> {
                            val dialog6 = AlertDialog.Builder(requireContext()).setMessage(getString(R.string.login_verify_code_error))
                                    .setPositiveButton(R.string.p_favorites_known) { dialogInterface: DialogInterface, which: Int ->
                                        dialogInterface.dismiss()
                                    }
                            val mcDialogFragment6 = McDialogFragment.newInstance(dialog6.create())
                            mcDialogFragment6.show(childFragmentManager)

                            inputBinding?.verifyCodeLayout?.visibility = View.VISIBLE
                            refreshVerifyCode()
                        }
                        else -> ToastUtils.showLong(requireContext(), ErrorTipBean.getErrorMsg(requireContext(), it))
                    }
                } else {
                    ToastUtils.showLong(requireContext(), ErrorTipBean.getErrorMsg(requireContext(), it))
                }
            })
    }

    /**
     * Acts only when DataEraseJob reports an erase is needed, and observes its work state for the
     * view's lifetime. ENQUEUED shows the erasing dialog, RUNNING leaves it up, and every other
     * state hides it. SUCCEEDED also calls onErased, and a null state is ignored.
     */
    private fun checkDataErase() {
        if (DataEraseJob.needErase(context)) {
            DataEraseJob.getWorkInfo()
                .observe(viewLifecycleOwner, Observer { workInfo ->
                    if (workInfo != null) {
                        if (workInfo.state == WorkInfo.State.ENQUEUED) {
                            showLoading(getString(R.string.mc_erasing_data), false)
                        } else if (workInfo.state != WorkInfo.State.RUNNING) {
                            hideTipsDialog()
                            if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                                DataEraseJob.onErased(BaseApplication.getInstance())
                            }
                        }
                    }
                })
        }
    }

    /**
     * Each cleanup step has its own try, so a failure in one step does not skip the rest.
     */
    private fun closeDb() {
        try {
            Organization.getInstance(context).redirect()
        } catch (ignore: Throwable) {
        }
        try {
            //退出服务号
            ServiceBean.doLogout()
        } catch (ignore: Throwable) {
        }
        try {
            MucSdk.clearLoginInfo()
        } catch (ignore: Throwable) {
        }
        try {
            SessionStore.getInstance().clear()
        } catch (ignore: Throwable) {
        }
        try {
            //退出表情适配
            if(StickerCore.isInitialized())StickerCore.getInstance().destroy()
        } catch (ignore: Throwable) {
        }
        try {
            //退出mam实例信息
            MamSdk.clearAuth()
        } catch (ignore: Throwable) {
        }
    }

    private fun clickVersion() {

    }

    /**
     * Lists languages in an action sheet. Picking one applies the locale, refreshes the user
     * language, and restarts LoginActivity with the current trimmed username and password in a
     * cleared task. It then finishes this activity, so the form comes back in the new language
     * with the input kept.
     */
    private fun clickLanguage() {
        //选择语言
        val adapter = LanguageOptionAdapter(requireContext())
        adapter.languageListener = { _, _, item ->
            LocaleHelper.setLocale(requireContext().applicationContext,item)
            UserHelper.refreshLanguage(requireContext())
            bottomBinding?.languageText?.setText(item.uppercase(Locale.getDefault()))
            val builder = LoginActivity.intent(requireActivity())
            val username = inputBinding?.usernameInput?.text?.toString()?.trim { it <= ' ' }
            val password = inputBinding?.passwordInput?.text?.toString()?.trim { it <= ' ' }
            builder.user(username).password(password).changeLanguage().flags(Intent.FLAG_ACTIVITY_CLEAR_TASK).start()
            requireActivity().finish()
        }
        val dialog = McActionSheet.Builder().setAdapter(adapter).build()
        dialog.show(childFragmentManager)
    }

    @McAspect
    private fun initLanguageTV(languageLayout: View?) {
        // Shows the current language name in the bottom bar.
        bottomBinding?.languageText?.text = LanguageHelper.getCurrentLanguage(requireContext())
    }

    /**
     * Switches between the two singleton transformation methods and swaps the eye icon to match,
     * keeping the cursor at the end of the text. If the field has any other transformation method,
     * it does nothing.
     */
    private fun togglePassword() {
        if (inputBinding?.passwordInput != null && inputBinding?.passwordInput?.transformationMethod != null) {
            if (inputBinding?.passwordInput?.transformationMethod === PasswordTransformationMethod.getInstance()) { //当前为隐藏状态
                inputBinding?.passwordShowButton?.setImageResource(R.drawable.p_start_login_invisible)
                inputBinding?.passwordInput?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                inputBinding?.passwordInput?.setSelection(if (inputBinding?.passwordInput?.editableText != null) inputBinding?.passwordInput?.editableText?.length?:0 else 0)
                inputBinding?.passwordClearButton?.visibility = View.VISIBLE
            } else if (inputBinding?.passwordInput?.transformationMethod === HideReturnsTransformationMethod.getInstance()) { //当前为显示状态符号
                inputBinding?.passwordShowButton?.setImageResource(R.drawable.p_start_login_visible)
                inputBinding?.passwordInput?.transformationMethod = PasswordTransformationMethod.getInstance()
                inputBinding?.passwordInput?.setSelection(if (inputBinding?.passwordInput?.editableText != null) inputBinding?.passwordInput?.editableText?.length?:0 else 0)
                inputBinding?.passwordClearButton?.visibility = View.VISIBLE
            }
        }
    }

    private fun refreshVerifyCode() {
        inputBinding?.loginCodeImage?.let {
            // The typed username is sent as verifyId. Memory and disk caching are both off, so
            // each call fetches a new image instead of showing the old one.
            Glide.with(this).load("${BuildConfigHelper.baseHost()}/mucext/v5/app/tenant/vcode/getVerifyCode?verifyId=${inputBinding?.usernameInput?.text?.toString()}")
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(it)
        }
    }

    /**
     * Stores the trimmed input in the app-wide cacheData, which onViewCreated reads back the next
     * time the view is created.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        inputBinding?.usernameInput?.text?.toString()?.trim()?.let {
            ConnectApplication.cacheData.put(KEY_INPUT_USERNAME, it)
        }

        inputBinding?.passwordInput?.text?.toString()?.trim()?.let {
            ConnectApplication.cacheData.put(KEY_INPUT_PASSWORD, it)
        }
    }

    companion object {

        /**
         * Argument keys read in onCreate and written by newInstance.
         */
        const val KEY_EXTRA_USERNAME = "key_extra_username"
        const val KEY_EXTRA_PASSWORD = "key_extra_password"
        /**
         * Keys into ConnectApplication.cacheData for input kept across state saves.
         */
        const val KEY_INPUT_USERNAME = "key_input_username"
        const val KEY_INPUT_PASSWORD = "key_input_password"

        @JvmStatic
        @JvmOverloads
        fun newInstance(extraUser: String? = null, extraPwd: String? = null) : LoginFragment {
            val fragment = LoginFragment()
            val args = Bundle().apply {
                putString(KEY_EXTRA_USERNAME, extraUser)
                putString(KEY_EXTRA_PASSWORD, extraPwd)
            }
            fragment.arguments = args
            return fragment
        }

    }
}
