/*
 * Hides the activity's tips dialog; the activity must be a BaseActivity or the cast throws
 * ClassCastException.
 */
package com.drarezo.lenovo.utils

import android.app.Activity
import com.drarezo.base.BaseActivity
import io.reactivex.functions.Action

class HideTipsAction(private val activity:Activity):Action{
    override fun run() {
        (activity as BaseActivity<*>).hideTipsDialog()
    }
}
