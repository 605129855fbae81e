package com.tencent.wemeet.sdk.module.hook

/**
 * Holds the observer that is told about each AssetManager created for the app, so that module
 * resources can be added to it.
 */
object ResourcesManagerProxy {

    @Volatile
    var observer: AssetManagerCreateObserver? = null
}
