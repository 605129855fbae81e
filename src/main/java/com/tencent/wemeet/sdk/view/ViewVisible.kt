@file:JvmName("ViewVisible")

package com.tencent.wemeet.sdk.view

import android.view.View

/**
 * true is VISIBLE, false is GONE; an INVISIBLE view reads as false.
 */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
