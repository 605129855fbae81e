package com.drarezo.start.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.drarezo.base.BaseActivity
import com.drarezo.start.fragment.LoginFragment
import com.branoro.ConnectApplication

/**
 * 登录页: hosts LoginFragment, which reads the user name and password handed in here and the
 * "is_change_language" / "is_change_password" flags from this activity's intent.
 */
class LoginActivity : BaseActivity<ConnectApplication>() {

    override fun hasActionbar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    android.R.id.content,
                    LoginFragment.newInstance(intent.getStringExtra(EXTRA_USER), intent.getStringExtra(EXTRA_PASSWORD))
                )
                .commit()
        }
    }

    class IntentBuilder(private val context: Context) {
        val intent = Intent(context, LoginActivity::class.java)

        fun user(user: String?) = apply { intent.putExtra(EXTRA_USER, user) }

        fun password(password: String?) = apply { intent.putExtra(EXTRA_PASSWORD, password) }

        /** The login that follows re-reads the modules in the new language. */
        fun changeLanguage() = apply { intent.putExtra(EXTRA_CHANGE_LANGUAGE, true) }

        /** The login page tells that the password was changed. */
        fun changePassword() = apply { intent.putExtra(EXTRA_CHANGE_PASSWORD, true) }

        fun flags(flags: Int) = apply { intent.flags = flags }

        fun addFlags(flags: Int) = apply { intent.addFlags(flags) }

        fun get(): Intent = intent

        fun start() {
            context.startActivity(intent)
        }
    }

    companion object {
        const val EXTRA_USER = "user"
        const val EXTRA_PASSWORD = "password"
        const val EXTRA_CHANGE_LANGUAGE = "is_change_language"
        const val EXTRA_CHANGE_PASSWORD = "is_change_password"

        @JvmStatic
        fun intent(context: Context): IntentBuilder = IntentBuilder(context)
    }
}
