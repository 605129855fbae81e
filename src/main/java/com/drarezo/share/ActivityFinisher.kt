/*
 * Closes the given activity one second after run is called, by posting finish to the main looper.
 */
package com.drarezo.share

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import io.reactivex.functions.Action

internal class ActivityFinisher(private val activity: FragmentActivity) : Action {
    override fun run() {
        //延时1s后关闭页面
        Handler(Looper.getMainLooper()).postDelayed({ activity.finish() }, 1000)
    }

}
