package com.tencent.wemeet.module.redpacket.activity

/**
 * Receives the back press of the red packet gallery screen.
 */
interface OnBackPressListener {
    fun onBackPressed()
}
