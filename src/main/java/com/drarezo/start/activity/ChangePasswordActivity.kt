/*
 * Lets a user change their password from a form of four fields: a read-only account, the old
 * password, and the new password typed twice. Text watchers enable the submit button only while
 * all four fields are non-empty, and eye icons switch each password field between masked and plain
 * text. On submit, changePassword runs local checks, then calls one of two MucSdk endpoints on an
 * IO thread and reduces the Result to a string, where empty means success. Back on the main
 * thread, success either just finishes (opened from the login page) or logs out and restarts at
 * LoginActivity.
 */
package com.drarezo.start.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.drarezo.SdpHelper
import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.drarezo.main.MainHelper
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.NetworkUtils
import com.drarezo.util.ToastUtils
import com.drarezo.widget.McButton
import com.branoro.activity.McBaseActivity
import com.branoro.connect.R

import app.activity.ActivityStack

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_change_password.*

import java.util.regex.Pattern

class ChangePasswordActivity : McBaseActivity() {

    companion object {
        /**
         * Intent extra key; a non-empty value marks the screen as opened from the login page and
         * supplies the username.
         */
        const val LOGIN_USERNAME = "login_username"
    }

    /**
     * Set once in onCreate from the intent extra; null or empty means the user is already signed
     * in.
     */
    var loginUsername: String? = null

    @SuppressLint("MissingPermission")
    private fun changePassword() {
        // Each check below shows its own toast and returns at the first failure, so the user sees
        // only one error per tap.
        val account = edtAccount.text.toString()
        val oldPassword = edtOldPassword.text.toString()
        val newPassword1 = edtNewPassword1.text.toString()
        val newPassword2 = edtNewPassword2.text.toString()

        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort(this, R.string.login_username_cannot_be_empty)
            return
        }
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword1) || TextUtils.isEmpty(newPassword2)) {
            ToastUtils.showShort(this, R.string.login_password_cannot_be_empty)
            return
        }
        if (newPassword1 != newPassword2) {
            ToastUtils.showShort(this, R.string.change_password_not_same)
            return
        }

        // matchPasswordLegal shows its own toast, so nothing is shown here.
        if (!matchPasswordLegal(newPassword1)) {
            return
        }
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showShort(this, com.branoro.wrap.R.string.tips_network_fail)
            return
        }
        // With SDP support the login-page username is preferred. onCreate already put that same
        // value into the disabled account field, so both sources normally agree.
        val changePasswordCall: Observable<Result<String>> = if (SdpHelper.isSdpSupported()) {
            val username = if (fromLoginPage()) loginUsername else account
            MucSdk.getInstance().updatePwdOnSign(username, oldPassword, newPassword1)
        } else {
            MucSdk.getInstance().changePassword(account, oldPassword, newPassword1)
        }
        // The flatMap turns every server reply into a single string: "" for success, otherwise the
        // text to show. For example, a failed Result with code 62101 yields its mapped resource
        // string, and an unmapped code with an empty msg yields the generic failure string.
        changePasswordCall.subscribeOn(Schedulers.io())
                .doOnSubscribe { showLoading() }
                .flatMap { result ->
                    if (result.isSuccess) {
                        Observable.just("")
                    } else {
                        // result.data is passed as the extra message, which only code 62100
                        // appends.
                        val errorReason = getUpdatePwdOnSignError(this, result.code, result.data)
                        if (errorReason != null) {
                            Observable.just(errorReason)
                        } else {
                            Observable.just(if (result.msg.isNullOrEmpty()) getString(R.string.change_password_failed) else result.msg)
                        }
                    }

                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (TextUtils.isEmpty(it)) {
                        // A user who is already signed in must sign in again with the new
                        // password. So the session is ended, every other activity is closed, and
                        // login opens in its change-password mode.
                        if (fromLoginPage()) {
                            ToastUtils.showShort(this, com.branoro.wrap.R.string.tips_update_pwd_success)
                            finish()
                        } else {
                            MainHelper.logout()
                                    .doFinally {
                                        // This activity is skipped in the loop and finished last,
                                        // after LoginActivity has been started.
                                        for (act in ActivityStack.getActivityList()) {
                                            if (act !is ChangePasswordActivity) {
                                                act.finish()
                                            }
                                        }
                                        LoginActivity.intent(this)
                                                .changePassword()
                                                .start()
                                        finish()
                                    }
                                    .subscribe()
                        }
                    } else {
                        showTips(3, it)
                    }
                }, {
                    MLog.e(it)
                    // Stream errors, such as network exceptions, reach here instead of flatMap, so
                    // the exception message is appended to the generic text.
                    showTips(3, getString(R.string.change_password_failed) + it.message)
                })
    }

    private fun fromLoginPage(): Boolean {
        // A non-empty extra is the only signal used to tell the two entry paths apart.
        return !loginUsername.isNullOrEmpty()
    }

    /**
     * 根据错误码[code]返回自定义的错误提示，无对应错误码时返回 null
     */
    private fun getUpdatePwdOnSignError(context: Context, code: Int?, message: String?): String? {
        // Maps known server codes to string resources and returns null otherwise, so the caller
        // falls back to result.msg. Example: code 62100 with message "x" gives the resource text +
        // ":x". A null code, or any code not listed, gives null.
        return when (code) {
            62100 -> context.getString(R.string.change_pwd_error_62100) + ":" + (message ?: "未知错误")
            62101 -> context.getString(R.string.change_pwd_error_62101)
            62102 -> context.getString(R.string.change_pwd_error_62102)
            62103 -> context.getString(R.string.change_pwd_error_62103)
            62104 -> context.getString(R.string.change_pwd_error_62104)
            61008 -> context.getString(R.string.change_pwd_error_61008)
            else -> null
        }
    }

    private fun matchPasswordLegal(pwd: String) : Boolean{
        // The length bounds are inclusive: 7 characters is rejected, while 8 and 20 are accepted.
        if (pwd.length < 8 || pwd.length > 20) {
            ToastUtils.showShort(this, R.string.change_password_length_error)
            return false
        }
        // The rules run in a fixed order (length, upper case, lower case, digit, special
        // character, space, then similarity to the account). The toast therefore names only the
        // first rule that fails.
        val pattern1 = Pattern.compile(".*[A-Z]+.*")
        val matcher1 = pattern1.matcher(pwd)
        if (!matcher1.find()) {
            ToastUtils.showShort(this, R.string.change_password_need_upper_case)
            return false
        }
        val pattern2 = Pattern.compile(".*[a-z]+.*")
        val matcher2 = pattern2.matcher(pwd)
        if (!matcher2.find()) {
            ToastUtils.showShort(this, R.string.change_password_need_lower_case)
            return false
        }

        val pattern3 = Pattern.compile(".*[0-9]+.*")
        val matcher3 = pattern3.matcher(pwd)
        if (!matcher3.find()) {
            ToastUtils.showShort(this, R.string.change_password_need_number)
            return false
        }
        // Only the characters inside the brackets count as special. find() succeeds on any single
        // occurrence anywhere in the string.
        val pattern4 = Pattern.compile("[*!@#\$&)(^%]")
        val matcher4 = pattern4.matcher(pwd)
        if (!matcher4.find()) {
            ToastUtils.showShort(this, R.string.change_password_need_special_character)
            return false
        }
        if (pwd.contains(" ")) {
            ToastUtils.showShort(this, R.string.change_password_space_error)
            return false
        }

        //账号密码相似度
        val username = loginUsername
        // Only checked when opened from the login page; otherwise loginUsername is null.
        if (username != null && pwd.contains(username)) {
            ToastUtils.showShort(this, R.string.change_password_account_error)
            return false
        }
        // Any exception thrown by the SDK lookups is swallowed, and the password is then accepted
        // by falling through to true.
        try {
            // 如果可登录，再判断 uid / 工号 是否包含在密码中
            if (MucSdk.canLogin()) {
                val uid = MucSdk.uid()
                if (pwd.contains(uid)) {
                    ToastUtils.showShort(this, R.string.change_password_account_error)
                    return false
                }
                val userInfo = MucSdk.curUserInfo()
                val userCode = userInfo.employeeNumber
                if (pwd.contains(userCode)) {
                    ToastUtils.showShort(this, R.string.change_password_account_error)
                    return false
                }
            }
        } catch (ignored: Throwable) {
        }
        return true
    }

    private fun togglePassword(edtPassword: EditText, imgShow: ImageView) {
        // Compares by identity against the two shared singletons. A field with any other
        // transformation method, or none, is left unchanged.
        if (edtPassword.transformationMethod != null) {
            if (edtPassword.transformationMethod === PasswordTransformationMethod.getInstance()) {
                imgShow.setImageResource(R.drawable.p_start_login_invisible)
                edtPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                // Puts the cursor back at the end of the text after the display mode changes.
                edtPassword.setSelection(edtPassword.editableText.length)
            } else if (edtPassword.transformationMethod === HideReturnsTransformationMethod.getInstance()) {
                imgShow.setImageResource(R.drawable.p_start_login_visible)
                edtPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                edtPassword.setSelection(edtPassword.editableText.length)
            }
        }
    }

    /**
     * Runs after every edit in any of the four fields. It only controls the button's enabled state
     * and colour: full alpha when enabled, reduced alpha when disabled.
     */
    fun checkAccountPasswordLength() {
        if (edtAccount.text.toString().isNotEmpty() && edtOldPassword.text.toString().isNotEmpty()
                && edtNewPassword1.text.toString().isNotEmpty()
                && edtNewPassword2.text.toString().isNotEmpty()) {
            btnChangePassword.isEnabled = true
            btnChangePassword.setBackgroundColor(Color.parseColor("#FF04A0EE"))
        } else {
            btnChangePassword.isEnabled = false
            btnChangePassword.setBackgroundColor(Color.parseColor("#4C04A0EE"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        setToolbarTitle(R.string.change_password_title)
        // Masks the three password fields at start, so togglePassword's identity check matches its
        // first branch on the first tap.
        edtOldPassword.transformationMethod = PasswordTransformationMethod.getInstance()

        edtNewPassword1.transformationMethod = PasswordTransformationMethod.getInstance()

        edtNewPassword2.transformationMethod = PasswordTransformationMethod.getInstance()
        // Every field gets its own watcher instance, but all of them call the same check.
        edtAccount.addTextChangedListener(ChangePasswordTextWatch())
        edtOldPassword.addTextChangedListener(ChangePasswordTextWatch())
        edtNewPassword1.addTextChangedListener(ChangePasswordTextWatch())
        edtNewPassword2.addTextChangedListener(ChangePasswordTextWatch())


        btnChangePassword.setOnClickListener {
            changePassword()
        }

        imgShowOldPsd.setOnClickListener {
            togglePassword(edtOldPassword, imgShowOldPsd)
        }

        imgShowNewPsd1.setOnClickListener {
            togglePassword(edtNewPassword1, imgShowNewPsd1)
        }

        imgShowNewPsd2.setOnClickListener {
            togglePassword(edtNewPassword2, imgShowNewPsd2)
        }


        // The underline view under each field is marked selected while that field has focus.
        edtAccount.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            lineAccount.isSelected = hasFocus
        }
        edtOldPassword.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            lineOldPassword.isSelected = hasFocus
        }
        edtNewPassword1.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            lineNewPassword1.isSelected = hasFocus
        }
        edtNewPassword2.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            lineNewPassword2.isSelected = hasFocus
        }

        // setText below fires the account field's watcher, so the button state is recomputed right
        // away.
        loginUsername = intent.getStringExtra(LOGIN_USERNAME)
        if (fromLoginPage()) {
            edtAccount.setText(loginUsername)
        } else {
            edtAccount.setText(MucSdk.curUserInfo().employeeNumber)
        }
        // The account is display-only; the user cannot edit it.
        edtAccount.isFocusable = false
        edtAccount.isEnabled = false
    }

    inner class ChangePasswordTextWatch : TextWatcher {
        /**
         * Only the after-change callback is used; the other two are empty.
         */
        override fun afterTextChanged(s: Editable?) {
            checkAccountPasswordLength()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }
}
