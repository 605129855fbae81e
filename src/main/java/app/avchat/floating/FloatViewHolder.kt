/*
 * Bundles a context, a root view and an optional AVFloatWindowBean with nullable slots for an
 * avatar, receive and refuse buttons, tip text and name text, all of which start as null.
 */
package app.avchat.floating

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.drarezo.avchat.window.AVFloatWindowBean

internal class FloatViewHolder(
    var context: Context,
    var rootView: View,
    var bean: AVFloatWindowBean?
) {
    var headImage: ImageView? = null
    var receiveButton: ImageView? = null
    var refuseButton: ImageView? = null
    var tipsText: TextView? = null
    var nameText: TextView? = null
}
