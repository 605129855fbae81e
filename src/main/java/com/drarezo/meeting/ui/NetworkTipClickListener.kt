/*
 * Runs the supplied function on any button click, whatever dialog or button fired it.
 */
package com.drarezo.meeting.ui

import android.content.DialogInterface

class NetworkTipClickListener(private val method: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        method()
    }
}
