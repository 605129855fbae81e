/*
 * A button listener that does nothing; the AlertDialog dismisses itself on a click.
 */
package com.drarezo.web

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {

    }
}
