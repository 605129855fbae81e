/*
 * Shows a Weex page for the module named by the pageName argument inside this fragment's container
 * layout. onCreate reads the page name, resolves the bundle path through WebAidlManger, and
 * creates a Weex instance that reports back to this class as its render listener. When fetchData
 * runs, the module record is looked up off the main thread. An installed module with no pending
 * update renders at once; otherwise an update listener is registered and the page renders on
 * completion. Lifecycle callbacks are forwarded to the Weex instance.
 */
package com.drarezo.app.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.events.module.ModuleEvents
import com.drarezo.log.MLog
import com.branoro.connect.R
import com.branoro.fragment.McLazyFragment
import com.branoro.map.sdk.MapSDK
import com.branoro.map.sdk.core.ModuleUpdateListener
import com.branoro.map.sdk.bean.ModuleBean
import com.branoro.map.sdk.database.dao.ModuleDao
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.web.WebAidlManger
import com.taobao.weex.IWXRenderListener
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.common.WXRenderStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class WeexFragmentCustom : McLazyFragment(), IWXRenderListener {
    /**
     * Path to the module's index.js, and rendering is skipped while it is null or empty.
     */
    private var mBundleUrl: String? = null
    private var mPageName: String? = null
    private var mWXSDKInstance: WXSDKInstance? = null

    /**
     * Bundle key that newInstance writes and onCreate reads.
     */
    val PAGE_NAME = "pageName"
    /**
     * Cached after the first successful database lookup, so later fetchData calls skip the query.
     */
    private var moduleInfo: ModuleInfo? = null
    /**
     * Kept so it can be unregistered before a replacement is made and again in onDestroy.
     */
    private var mModuleUpdateListener: ModuleUpdateListener? = null

    private fun renderPageByURL() {
        val option: MutableMap<String, Any> = HashMap()
        // A null URL is stored as an empty string, and the check below still prevents rendering in
        // that case.
        option["bundleUrl"] = mBundleUrl ?: ""
        if (!TextUtils.isEmpty(mBundleUrl)) {
            //开始渲染
            mWXSDKInstance?.renderByUrl(mPageName, mBundleUrl, option, null, WXRenderStrategy.APPEND_ASYNC)
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return layoutInflater.inflate(R.layout.p_app_fragment_weex, container, false)
    }

    override fun fetchData() {
        Observable.fromCallable<ModuleInfo> {
            // A failed lookup is swallowed and leaves moduleInfo null, so the subscriber then does
            // nothing.
            moduleInfo ?: try {
                moduleInfo = ModuleDao.getInstance(MapSDK.getContext()).queryForIdentifier(mPageName)
            } catch (ignored: Throwable) {

            }
            return@fromCallable moduleInfo
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it?.let {
                        // The page renders directly only when the module is installed and not
                        // updatable; otherwise it is downloaded or updated first.
                        if (ModuleBean.getInstance(MapSDK.getContext()).isExits(it) && !it.isUpdatable) {
                            renderPageByURL()
                        } else {
                            // Drops a listener left over from an earlier fetch, so two listeners
                            // do not both render.
                            mModuleUpdateListener?.unregister()
                            mModuleUpdateListener = object : ModuleUpdateListener(it) {
                                override fun onProcess(moduleInfo: ModuleInfo, i: Int) {

                                }

                                override fun onFailed(moduleInfo: ModuleInfo, throwable: Throwable?) {
                                    val unit = throwable?.run {
                                        printStackTrace()
                                    }
                                    MLog.e(throwable)

                                }

                                override fun onWaiting(moduleInfo: ModuleInfo) {
                                    MLog.e("onWaiting")
                                }

                                override fun onComplete(moduleInfo: ModuleInfo) {
                                    renderPageByURL()
                                }

                                override fun onInstall(moduleInfo: ModuleInfo) {

                                }
                            }
                            ModuleEvents.getInstance().notifyUpdate()
                            // Starts the update only when the module is not already marked busy.
                            if (moduleInfo?.isBusy != true) {
                                ModuleBean.getInstance(MapSDK.getContext()).update(moduleInfo, mModuleUpdateListener)
                            }

                        }
                    }

                }, {
                    MLog.e(it)
                })
    }

    /**
     * Builds a separate fragment that carries the page name, leaving the receiving instance
     * unchanged.
     */
    fun newInstance(pageName: String?): WeexFragmentCustom {
        val fragment = WeexFragmentCustom()
        val bundle = Bundle()
        bundle.putString(PAGE_NAME, pageName)
        fragment.arguments = bundle
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mPageName = it.getString(PAGE_NAME)
            // Resolved once here, so that both the direct render and the update callback use this
            // path.
            mBundleUrl = WebAidlManger.getInterface().iModule?.getSDFile2(mPageName, "/index.js")
        }
        mWXSDKInstance = WXSDKInstance(activity)
        mWXSDKInstance?.registerRenderListener(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        mModuleUpdateListener?.unregister()
        mModuleUpdateListener = null
        mWXSDKInstance?.onActivityDestroy()
    }

    override fun onPause() {
        super.onPause()
        mWXSDKInstance?.onActivityPause()
    }

    override fun onResume() {
        super.onResume()
        mWXSDKInstance?.onActivityResume()
    }

    override fun onStart() {
        super.onStart()
        mWXSDKInstance?.onActivityStart()
    }

    override fun onStop() {
        super.onStop()
        mWXSDKInstance?.onActivityStop()
    }

    override fun onViewCreated(instance: WXSDKInstance?, view: View?) {
        // Clears the container before adding the Weex root view, so a repeated render does not
        // stack views.
        requireView().findViewById<RelativeLayout>(R.id.container).removeAllViews()
        requireView().findViewById<RelativeLayout>(R.id.container).addView(view)
    }

    override fun onRenderSuccess(instance: WXSDKInstance?, width: Int, height: Int) {

    }

    override fun onRefreshSuccess(instance: WXSDKInstance?, width: Int, height: Int) {

    }

    override fun onException(instance: WXSDKInstance?, errCode: String?, msg: String?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
