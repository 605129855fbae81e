/*
 * A card that renders a module's Weex script from local storage and passes host lifecycle and
 * visibility changes on to the Weex instance. Construction registers it with the lifecycle and
 * EventBus. onViewCreated builds a fresh WXSDKInstance and either renders the script at once or
 * asks ModuleBean to update the module, after which a RefreshModuleProgressEvent with state 3
 * starts the render. The render listener places the produced view into the container and hides the
 * empty layout. releaseWeex tears the instance down before each rebuild, before onBind switches
 * module and on destroy.
 */
package com.drarezo.app.card

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.activity.LifecycleHost
import com.drarezo.app.card.event.MailWeexCardEvent
import com.drarezo.log.MLog
import com.branoro.map.sdk.bean.ModuleBean
import com.branoro.map.sdk.event.RefreshModuleProgressEvent
import com.branoro.map.sdk.model.ModuleInfo
import com.taobao.weex.RenderContainer
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.common.WXRenderStrategy
import com.taobao.weex.IWXRenderListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

open class WeexCardView(provider: LifecycleHost, module: ModuleInfo) : AbsCardView(provider, module),
    LifecycleObserver {

    /**
     * Set when a render was attempted but no script file existed, so hasRendered reports true
     * although nothing was drawn; releaseWeex resets it.
     */
    var tryRenderButFailed = false
    var mWXSDKInstance: WXSDKInstance? = null

    init {
        provider.lifecycle.addObserver(this)
        EventBus.getDefault().register(this)
    }

    override fun visible(): Boolean {
        return true
    }

    override fun getView(): View? {
        return container
    }

    /**
     * Compares only the first item's identifier, buildNo and name with the current module; a null
     * or empty list never matches, and fields such as taskCount are ignored.
     */
    override fun areItemsTheSame(data: ArrayList<ModuleInfo>): Boolean {
        if (data.isNullOrEmpty()) {
            return false
        }
        if (module.identifier != data[0].identifier) {
            return false
        }
        if (module.buildNo != data[0].buildNo) {
            return false
        }
        if (module.name != data[0].name){
            return false
        }
        return true
    }

    override fun onBind(data: ArrayList<ModuleInfo>) {
        if (areItemsTheSame(data)) {
            return
        }
        if (data.isNullOrEmpty()) {
            return
        }
        // The old instance is released before switching module, but no new instance is created
        // here; within this class only onViewCreated creates one.
        releaseWeex()
        this.module = data[0]
    }

    private fun releaseWeex() {
        container?.removeAllViews()
        // Removing the listener first keeps a late render callback from adding a view to the
        // container that was just cleared.
        mWXSDKInstance?.registerRenderListener(null)
        mWXSDKInstance?.onActivityDestroy()
        mWXSDKInstance = null
        tryRenderButFailed = false
    }

    /**
     * Runs on the host's ON_DESTROY as well as when called directly, and unregisters from EventBus
     * to match the registration in init.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        releaseWeex()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated() {
        MLog.i("onViewCreated ${module.identifier} isBusy:${module.isBusy} state:${module.state}")
        releaseWeex()
        if (mWXSDKInstance==null){
            mWXSDKInstance = WXSDKInstance(provider.context)
            mWXSDKInstance?.onActivityCreate()
            mWXSDKInstance?.registerRenderListener(object : IWXRenderListener {
                override fun onRenderSuccess(instance: WXSDKInstance?, width: Int, height: Int) {
                    MLog.i("weex ${"onRenderSuccess"} : width:$width,height:$height")
                }

                override fun onException(instance: WXSDKInstance?, errCode: String?, msg: String?) {
                    MLog.d("weex-->error:$msg")
                }

                override fun onViewCreated(instance: WXSDKInstance?, view: View?) {
                    MLog.i("weex ${"onViewCreated"} : width:${view?.width},height:${view?.height}")
                    // Drop any previously rendered weex content before attaching the new view
                    container?.let {
                        for (index in 0..it.childCount) {
                            val childAt = container?.getChildAt(index)
                            if (childAt is RenderContainer) {
                                container?.removeView(childAt)
                            }
                        }
                    }
                    addView(view)
                    emptyLayout?.visibility = View.GONE
                }

                override fun onRefreshSuccess(instance: WXSDKInstance?, width: Int, height: Int) {
                    MLog.i("weex ${"onRefreshSuccess"} : width:$width,height:$height")
                }
            })
        }

        emptyLayout?.setState(6)
        // Renders at once only when the script is on disk, ModuleBean knows the module and no
        // update is pending; otherwise an update is requested unless ModuleBean's stored copy is
        // already busy, which avoids a second update.
        if (File(path()).exists() && ModuleBean.getInstance(provider.context).isExits(module) && !module.isUpdatable) {
            renderWeex()
        } else {
            val moduleByIdentifier = ModuleBean.getInstance(provider.context).getModuleByIdentifier(module.identifier)
            if (moduleByIdentifier == null || !moduleByIdentifier.isBusy) {
                ModuleBean.getInstance(provider.context).update(module)
            }
        }
    }

    /**
     * An identifier missing from the map keeps the current count; for example {"other": 5} leaves
     * taskCount unchanged.
     */
    override fun updateBadge(map: Map<String, Int>) {
        module.taskCount = map[module.identifier] ?: module.taskCount
    }

    /**
     * Mail card events from EventBus trigger the same Weex refresh event as onRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MailWeexCardEvent) {
        onRefresh()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        mWXSDKInstance?.onActivityStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        mWXSDKInstance?.onActivityResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        mWXSDKInstance?.onActivityPause()
    }

    override fun onRefresh() {
        MLog.i("onRefresh ${module.identifier}")
        mWXSDKInstance?.fireGlobalEventCallback("mcCardRefreshEvent", null)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            mWXSDKInstance?.fireGlobalEventCallback("mcCardAppearEvent", null)
        } else {
            mWXSDKInstance?.fireGlobalEventCallback("mcCardDisappearEvent", null)
        }
    }

    /**
     * Builds <external files dir>/www/<identifier>/card/index.js; for the identifier "abc" that is
     * .../www/abc/card/index.js.
     */
    fun path(): String {
        if (provider.context == null) {
            return ""
        }
        val externalFilesDir = provider.context.getExternalFilesDir(null)!!
        return externalFilesDir.path + "/www/" + identifier() + "/card/index.js"
    }

    override fun seq(): Int {
        return module.cardSeq
    }

    private fun showNoContent() {
        emptyLayout?.setState(0)
        emptyLayout?.visibility = View.VISIBLE
        tryRenderButFailed = true
    }

    private fun renderWeex() {
        if (File(path()).exists()) {
            // The rendered view is not returned here; it arrives through the listener's
            // onViewCreated.
            mWXSDKInstance?.renderByUrl(identifier(), "file://${path()}", null, null, WXRenderStrategy.APPEND_ASYNC)
        } else {
            showNoContent()
        }
    }

    /**
     * Only progress events for this card's identifier are handled, and only state 3 starts a
     * render; open so subclasses can react differently.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(e: RefreshModuleProgressEvent) {
        val moduleInfo = e.moduleInfo
        if (moduleInfo.identifier != identifier()) {
            return
        }
        if (e.state == 3) {
            renderWeex()
        }
    }

    /**
     * True once Weex reports a render, or after renderWeex found no script file; false when no
     * instance exists and no attempt failed.
     */
    fun hasRendered(): Boolean {
        return mWXSDKInstance?.isRendered ?: false || tryRenderButFailed
    }

}
