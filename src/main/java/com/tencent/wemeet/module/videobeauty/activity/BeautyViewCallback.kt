/*
 * Receives beauty view updates; every method defaults to doing nothing, so implementers override
 * only what they need.
 */
package com.tencent.wemeet.module.videobeauty.activity

interface BeautyViewCallback {
    fun handleHorizSwitchUpdate(isOpen: Boolean) {}
    fun handleBeautyLevelUpdate(level: Int) {}
    fun handleBackgroundBlurUpdate(isChecked: Boolean) {}
    fun handleCameraUpdate(cameraID: String) {}
    fun handleEnterImmersiveMode(immersive: Boolean) {}
}
