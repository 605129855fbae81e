package com.drarezo.start.activity

import com.drarezo.aop.MeetingAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory
import android.os.Bundle
import com.drarezo.base.BaseActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.start.bean.ShortcutHelper
import com.branoro.ConnectApplication

/**
 * Entry of the home-screen shortcuts (scan, search, organisation, my QR code, app modules): opens
 * the shortcut's target, or the splash when nobody is signed in.
 */
class McLaunchActivity : BaseActivity<ConnectApplication>() {

    override fun hasActionbar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        beforeOnCreate()
        if (!MucSdk.canLogin() || intent.getStringExtra(ShortcutHelper.IDENTIFIER) == null) {
            startActivity(packageManager.getLaunchIntentForPackage(packageName))
            finish()
            return
        }
        ShortcutHelper.start(this, intent)
    }

    /** Join point for the meeting aspect, which may keep a running meeting in front (around advice, woven by hand). */
    fun beforeOnCreate() {
        MeetingAspect.aspectOf().beforeOnCreate(Factory.makeJP(beforeOnCreatePart, this, this) as ProceedingJoinPoint)
    }

    private companion object {
        val beforeOnCreatePart: JoinPoint.StaticPart = Factory("McLaunchActivity.kt", McLaunchActivity::class.java).let {
            it.makeSJP(JoinPoint.METHOD_EXECUTION, it.makeMethodSig("11", "beforeOnCreate",
                "com.drarezo.start.activity.McLaunchActivity", "", "", "", "void"), 29)
        }
    }
}
