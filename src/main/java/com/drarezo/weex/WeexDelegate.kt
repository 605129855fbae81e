/*
 * Drives one WXSDKInstance inside the activity it serves. onCreate builds the instance and makes
 * this delegate its render listener. onCreateView makes an empty FrameLayout and starts rendering
 * the intent's URL, and onViewCreated moves the rendered root into that frame. Lifecycle and
 * result calls go to the instance while it exists. onCreate has to run before onCreateView, or
 * loadUrl finds no instance and renders nothing.
 */
package com.drarezo.weex

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.events.ActivityDelegate
import com.drarezo.base.BaseActivity
import com.drarezo.log.MLog
import com.taobao.weex.IWXRenderListener
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.common.WXRenderStrategy

/**
 * Shows a Weex page in the activity it serves (ModuleProxyActivity): the page's bundle URL comes
 * from the intent's [ActivityDelegate.EXTRA_URL] (page name [ActivityDelegate.EXTRA_PAGE_NAME],
 * initial data [ActivityDelegate.EXTRA_JSON]) or from [loadUrl]; the rendered view fills the
 * delegate's view, and the activity's lifecycle is handed on to the Weex instance.
 */
class WeexDelegate private constructor(activity: BaseActivity<*>) : ActivityDelegate(activity), IWXRenderListener {

    private var instance: WXSDKInstance? = null
    private var container: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Built before any view exists so that loadUrl, reached from onCreateView, has an
        // instance; without one the null-safe renderByUrl call would be skipped.
        instance = WXSDKInstance(activity).also {
            it.registerRenderListener(this)
            it.onActivityCreate()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = FrameLayout(activity)
        this.container = layout
        // Only an intent carrying a URL renders at once; otherwise the frame stays empty until
        // loadUrl is called.
        activity.intent.getStringExtra(EXTRA_URL)?.let { loadUrl(it) }
        return layout
    }

    override fun loadUrl(url: String) {
        val options = HashMap<String, Any>()
        options["bundleUrl"] = url
        // With no page-name extra, the URL string also serves as the page name.
        val pageName = activity.intent.getStringExtra(EXTRA_PAGE_NAME) ?: url
        // The initial data is the JSON extra, which is null when the intent has none.
        instance?.renderByUrl(pageName, url, options, activity.intent.getStringExtra(EXTRA_JSON), WXRenderStrategy.APPEND_ASYNC)
    }

    override fun onViewCreated(instance: WXSDKInstance?, view: View?) {
        // Clearing first makes a new render replace the previous root view rather than stack on
        // top of it.
        container?.removeAllViews()
        view?.let { container?.addView(it) }
    }

    override fun onRenderSuccess(instance: WXSDKInstance?, width: Int, height: Int) {
    }

    override fun onRefreshSuccess(instance: WXSDKInstance?, width: Int, height: Int) {
    }

    override fun onException(instance: WXSDKInstance?, errCode: String?, msg: String?) {
        MLog.e("weex page error $errCode: $msg")
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
    }

    override fun onStart() {
        instance?.onActivityStart()
    }

    override fun onResume() {
        instance?.onActivityResume()
    }

    override fun onPause() {
        instance?.onActivityPause()
    }

    override fun onStop() {
        instance?.onActivityStop()
    }

    override fun onDestroy() {
        // The listener is removed before the instance is destroyed, so no later render callback
        // reaches this delegate. Nulling the field turns every later forwarded lifecycle call into
        // a no-op.
        instance?.registerRenderListener(null)
        instance?.onActivityDestroy()
        instance = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        instance?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
    }

    companion object {
        @JvmStatic
        fun create(activity: BaseActivity<*>): ActivityDelegate = WeexDelegate(activity)
    }
}
