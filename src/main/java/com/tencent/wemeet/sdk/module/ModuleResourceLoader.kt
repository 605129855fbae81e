/*
 * Receives an AssetManager, which may be null, to load module resources into.
 */
package com.tencent.wemeet.sdk.module

import android.content.res.AssetManager

interface ModuleResourceLoader {
    fun loadResource(assets: AssetManager?)
}
