package chat.serviceno.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServicePushInfo

/**
 * The content of a service-account chat bubble: its layout is inflated into the bubble by
 * [createContent]; each kind shows a push in [bind].
 */
open class ContentHolder {

    lateinit var itemView: View

    open fun createContent(parent: ViewGroup, @LayoutRes layoutResId: Int): ContentHolder {
        itemView = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        parent.addView(itemView)
        return this
    }

    open fun bind(message: ServicePushInfo?, serviceInfo: ServiceInfo?, showTimeStamp: Boolean) {
    }
}
