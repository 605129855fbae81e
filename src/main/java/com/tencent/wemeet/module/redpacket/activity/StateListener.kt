/*
 * Contract for saving state into a Bundle and restoring it later.
 */
package com.tencent.wemeet.module.redpacket.activity

import android.os.Bundle

interface StateListener {
    fun onRestoreInstanceState(savedInstanceState: Bundle)
    fun onSaveInstanceState(outState: Bundle)
}
