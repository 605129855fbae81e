/*
 * Adds the apks of loaded dynamic modules to AssetManagers so that their resources resolve, and
 * remembers which path went into which manager so that repeated calls do not add a path twice.
 * loadResource builds the path list from ModuleManager.dynamic.modules through FeatureFileManager
 * and checks each path against hookedAssets and installedAssets. It calls
 * FeatureLoader.loadResources only for new paths and then records them in both maps.
 * resourcesLoader exposes this through a ModuleResourceLoader that ignores null managers.
 */
package com.tencent.wemeet.df.loader

import android.annotation.SuppressLint
import android.content.res.AssetManager
import android.os.Build

import androidx.annotation.RequiresApi

import com.tencent.wemeet.df.installer.FeatureFileManager
import com.tencent.wemeet.df.loader.thirdpart.HiddenApiReflection
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.module.ModuleManager
import com.tencent.wemeet.sdk.module.ModuleResourceLoader
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import java.io.File
import java.lang.reflect.Method
import java.util.WeakHashMap

object SplitCompatResourcesLoader {


    /**
     * Maps a path's hashCode to the hashCodes of the AssetManagers that received that path.
     * Because only hash values are stored, a match here alone may be a collision.
     */
    @JvmField
    val hookedAssets = HashMap<Int, HashSet<Int>>()

    /**
     * Split paths added to each live AssetManager, held weakly so collected managers drop out.
     */
    private val installedAssets = WeakHashMap<AssetManager, HashSet<String>>()

    /**
     * A path counts as installed only when both maps agree. Example: a new AssetManager whose
     * hashCode equals that of a collected one passes the first check but has no entry in
     * installedAssets, so the path is added again.
     */
    private fun checkInstalled(path: String, assets: AssetManager): Boolean {
        if (hookedAssets.containsKey(path.hashCode())) {
            hookedAssets[path.hashCode()]?.let {
                return it.contains(assets.hashCode()) && installedAssets[assets]?.contains(path) == true
            }
        }
        return false
    }

    /**
     * Lists the paths of the ApkAssets loaded into the manager, read through the getApkAssets and
     * getAssetPath methods; below Android P the list is empty.
     */
    private fun getLoadedResourcesDirs(asset: AssetManager): List<String> {
        val resourceDirs = mutableListOf<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val getApkAssets = getGetApkAssetsMethod()

            for (p in getApkAssets?.invoke(asset) as Array<*>) {
                val getAssetPath = getGetAssetPathMethod()
                resourceDirs.add(getAssetPath?.invoke(p) as String)
            }
        }

        return resourceDirs
    }

    /**
     * Returns the apk paths of loaded dynamic modules; modules without a file path are skipped.
     */
    private fun getLoadedSplitPaths(): List<String> {
        val loaderSplitPaths = mutableListOf<String>()
        // Each path is rebuilt from the module's name and from whether its current file lies on
        // the ext path, not taken from filePath directly.
        for ((_, moduleInfo) in ModuleManager.dynamic.modules) {
            val metaData = moduleInfo.metaData
            if (moduleInfo.filePath != null) {
                loaderSplitPaths.add(
                    FeatureFileManager.getFeatureApkPath(
                        AppGlobals.application,
                        metaData.name,
                        FeatureFileManager.isExtPath(moduleInfo.filePath!!.absolutePath)
                    )
                )
            }
        }
        return loaderSplitPaths
    }

    @RequiresApi(Build.VERSION_CODES.P)
    @Throws(NoSuchMethodException::class)
    fun getGetApkAssetsMethod(): Method? {
        return HiddenApiReflection.findMethod(AssetManager::class.java, "getApkAssets")
    }

    @SuppressLint("PrivateApi")
    @RequiresApi(Build.VERSION_CODES.P)
    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    fun getGetAssetPathMethod(): Method? {
        return HiddenApiReflection.findMethod(
            Class.forName("android.content.res.ApkAssets"),
            "getAssetPath"
        )
    }

    class DefaultSplitResourcesLoader : ModuleResourceLoader {
        override fun loadResource(assets: AssetManager?) {
            assets?.let {
                SplitCompatResourcesLoader.loadResource(it)
            }
        }
    }

    fun getSplitResourcesLoader(): ModuleResourceLoader {
        return DefaultSplitResourcesLoader()
    }

    fun loadResource(assets: AssetManager) {
        // Below Android N, nothing is added and nothing is recorded.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return
        }
        for (path in getLoadedSplitPaths()) {
            if (checkInstalled(path, assets)) {
                continue
            }

            LoggerHolder.log(6, LogTag.DEFAULT.name, "install resource, path = $path <---> $assets", null, "unknown_file", "unknown_method", 0)
            // Recording happens only after addAssetPath returns. If it throws, the path stays
            // unrecorded and the exception leaves loadResource, so the remaining paths are
            // skipped.
            FeatureLoader.loadResources(assets, File(path))
            if (hookedAssets.containsKey(path.hashCode())) {
                hookedAssets[path.hashCode()]?.add(assets.hashCode())
            } else {
                hookedAssets[path.hashCode()] = hashSetOf(assets.hashCode())
            }
            installedAssets.getOrPut(assets) { HashSet() }.add(path)
        }
    }

    /**
     * This field is set when the object is initialized, so it holds a DefaultSplitResourcesLoader
     * unless it is reassigned.
     */
    @JvmField
    var resourcesLoader: ModuleResourceLoader? = getSplitResourcesLoader()
}
