/*
 * Binds a card push: after the base bind, it loads the picture of the first article for the view's
 * current locale into R.id.image with Glide, showing sn_placeholder while it loads.
 */
package chat.serviceno.holder

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drarezo.util.LocaleHelper
import com.branoro.serviceno.R
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServicePushInfo

/** A card push: shows its first article's picture. */
open class CardContentHolder : ContentHolder() {

    override fun bind(message: ServicePushInfo?, serviceInfo: ServiceInfo?, showTimeStamp: Boolean) {
        super.bind(message, serviceInfo, showTimeStamp)
        // A layout without R.id.image gets no picture, and bind returns quietly.
        val image = itemView.findViewById<ImageView>(R.id.image) ?: return
        // A null message, a null list or an empty list all give a null info here.
        val info = message?.getCurrentMsgList(LocaleHelper.getLocale(itemView.context))?.firstOrNull()
        // Prefers imgurlB and falls back to imgurlS; if both are null, a null model is loaded.
        Glide.with(image.context).load(info?.imgurlB ?: info?.imgurlS)
            .apply(RequestOptions().placeholder(R.drawable.sn_placeholder)).into(image)
    }
}
