/*
 * Declares share lifecycle callbacks with empty default bodies, so implementers override only the
 * events they need.
 */
package app.share

import android.content.Intent
import com.branoro.model.MenuInfo

interface ShareCallback {
    fun onStart() {}

    fun onShareDone(result: Boolean) {}

    fun onMenuChanged(menu: MenuInfo?) {}

    fun onDismiss() {}

    fun onReload() {}

    fun onShareResult(data: Intent) {}
}
