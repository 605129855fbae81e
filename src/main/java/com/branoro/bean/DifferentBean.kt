package com.branoro.bean

import com.drarezo.util.BuildConfigHelper

/**
 * What differs between the app's builds: the switches read from BuildConfigHelper's settings.
 */
class DifferentBean private constructor() {

    /** Whether screens lay the organisation watermark (for users granted it) over their content. */
    fun showOrgWaterMark(): Boolean = BuildConfigHelper.bool("f_org_water_mark", true)

    companion object {
        private val instance = DifferentBean()

        @JvmStatic
        fun getInstance(): DifferentBean = instance
    }
}
