/*
 * Sends AssetManager instances to one pluggable ModuleResourceLoader. initCreateObserver hooks
 * ResourcesManagerProxy, so each AssetManager creation it reports is logged and handed to the
 * loader. loadResource does the same for the assets of an existing Resources. Until a loader is
 * set, both paths do nothing.
 */
package com.tencent.wemeet.sdk.module

import android.content.res.AssetManager
import android.content.res.Resources

import com.tencent.wemeet.sdk.module.hook.AssetManagerCreateObserver
import com.tencent.wemeet.sdk.module.hook.ResourcesManagerProxy
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object ModuleResourceHelper {

    var loaderImpl: ModuleResourceLoader? = null

    fun initCreateObserver() {
        ResourcesManagerProxy.observer = object : AssetManagerCreateObserver {
            override fun onAssetManagerCreate(assets: AssetManager?) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "AssetManager has been created: $assets", null, "unknown_file", "unknown_method", 0)
                loaderImpl?.loadResource(assets)
            }
        }
    }

    fun loadResource(resources: Resources) {
        loaderImpl?.loadResource(resources.assets)
    }

    fun setImplLoader(loader: ModuleResourceLoader) {
        // The first loader set wins, and later calls are silently ignored.
        if (ModuleResourceHelper.loaderImpl != null) {
            return
        }
        ModuleResourceHelper.loaderImpl = loader
    }
}
