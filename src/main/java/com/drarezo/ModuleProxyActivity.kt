/*
 * Hosts a delegate made by WeexDelegate.create and passes it the lifecycle, activity-result and
 * configuration callbacks shown here, each after the superclass call. The delegate is created when
 * one of these callbacks first asks for it and is then reused. In onCreate the delegate is created
 * first and then inflates a view with no parent, and that view becomes the activity's content. The
 * status bar color is set through StatusBarUtil and does not go to the delegate.
 */
package com.drarezo

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.drarezo.base.BaseActivity
import com.drarezo.base.StatusBarUtil
import com.drarezo.weex.WeexDelegate
import com.branoro.ConnectApplication
import app.events.ActivityDelegate

class ModuleProxyActivity : BaseActivity<ConnectApplication>() {
    private var mDelegate: ActivityDelegate? = null

    /**
     * Creates the delegate on its first use and returns the same one afterwards; the !! holds
     * because the field was set just above.
     */
    private fun getProxyDelegate(): ActivityDelegate {
        if (null == mDelegate) {
            mDelegate = WeexDelegate.create(this)
        }
        return mDelegate!!
    }

    override fun hasActionbar(): Boolean {
        return getProxyDelegate().hasActionbar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getProxyDelegate().onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        getProxyDelegate().onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getProxyDelegate().onCreate(savedInstanceState)
        // The container passed to onCreateView is null, and the view it returns replaces the whole
        // content of the activity.
        setContentView(
            getProxyDelegate().onCreateView(
                layoutInflater,
                null,
                savedInstanceState
            )
        )
    }

    override fun onDestroy() {
        // As in the other callbacks, the superclass finishes its own teardown before the
        // delegate's onDestroy runs.
        super.onDestroy()
        getProxyDelegate().onDestroy()
    }

    override fun onPause() {
        super.onPause()
        getProxyDelegate().onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        getProxyDelegate().onPostCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        getProxyDelegate().onResume()
    }

    override fun onStart() {
        super.onStart()
        getProxyDelegate().onStart()
    }

    override fun onStop() {
        super.onStop()
        getProxyDelegate().onStop()
    }

    override fun setStatusBarColor(color: Int) {
        StatusBarUtil.setColor(this, color)
    }
}
