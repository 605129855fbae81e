package app.events.message.converter

import android.net.Uri
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.drarezo.base.BaseActivity
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.biz.model.ElementOnlineWps
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.LocaleHelper

/**
 * Opens the online WPS document of a chat message in the online editor (the web page at the
 * setting "online_file_edit_url", as online documents open): to edit it (the cell's left button)
 * or to preview it (the right one).
 */
object OnlineWpsHelper {

    @JvmStatic
    fun open(activity: BaseActivity<*>, message: IMMessage, edit: Boolean, channel: String?) {
        val doc = message.getBodyElement() as? ElementOnlineWps ?: return
        val url = Uri.parse(BuildConfigHelper.onOnlineFileEditUrl()).buildUpon()
                .appendQueryParameter("fileWpsId", doc.fileWpsId ?: "")
                .appendQueryParameter("fileKey", doc.fileKey ?: "")
                .appendQueryParameter("bucketId", doc.bucketId ?: "")
                .appendQueryParameter("fileName", doc.fName ?: "")
                .appendQueryParameter("fileSize", doc.fSize.toString())
                .appendQueryParameter("mode", if (edit) "edit" else "preview")
                .appendQueryParameter("channel", channel ?: "")
                .appendQueryParameter("locale", LocaleHelper.getLocale(activity).toString())
                .appendQueryParameter("msgId", message.getMid())
                .appendQueryParameter("sId", message.getSId())
                .build().toString()
        WebHelper.intent(activity)
                .url(url)
                .from(From.WEB)
                .forceHideTitle(true)
                .start()
    }
}
