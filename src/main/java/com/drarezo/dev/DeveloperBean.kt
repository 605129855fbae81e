/*
 * Supplies the entries of the developer grid. Each entry pairs a localized title with a lambda
 * that takes a Context and starts a screen. The grid's click listener runs that lambda with the
 * tapped cell's context.
 */
package com.drarezo.dev

import android.content.Context
import android.content.Intent
import com.drarezo.me.activity.NetworkDetectionActivity
import com.drarezo.start.activity.PocSettingActivity
import com.branoro.connect.R
import com.branoro.model.DeveloperModeAction

/**
 * The tools of the developer grid: the server host settings and the network diagnosis.
 */
object DeveloperBean {

    @JvmStatic
    fun getActions(context: Context): List<DeveloperModeAction> {
        // The titles are read from the passed context when the list is built. The launch lambdas
        // use whatever context they are given later.
        return listOf(
            DeveloperModeAction(context.getString(R.string.p_start_host_setting)) {
                it.startActivity(Intent(it, PocSettingActivity::class.java))
            },
            DeveloperModeAction(context.getString(R.string.p_dev_network_detection)) {
                it.startActivity(Intent(it, NetworkDetectionActivity::class.java))
            }
        )
    }
}
