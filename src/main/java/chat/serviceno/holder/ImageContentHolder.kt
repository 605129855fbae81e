/*
 * Binds a picture push by loading the message's content string into R.id.image with Glide, with
 * sn_placeholder while it loads.
 */
package chat.serviceno.holder

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.branoro.serviceno.R
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServicePushInfo

/** A picture push: its content is the picture's address. */
open class ImageContentHolder : ContentHolder() {

    override fun bind(message: ServicePushInfo?, serviceInfo: ServiceInfo?, showTimeStamp: Boolean) {
        super.bind(message, serviceInfo, showTimeStamp)
        // A layout without R.id.image is left untouched.
        val image = itemView.findViewById<ImageView>(R.id.image) ?: return
        // A null message passes a null model to Glide.
        Glide.with(image.context).load(message?.content)
            .apply(RequestOptions().placeholder(R.drawable.sn_placeholder)).into(image)
    }
}
