package app.events.message.converter

import android.content.Context
import com.branoro.ConnectApplication
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.connect.R
import com.branoro.map.sdk.bean.PluginBean
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.LocaleHelper
import org.json.JSONObject

/**
 * Opens a group's bulletin page, the web page under the base host's group-bulletin path (the web
 * container leaves that path out of the single sign-on jump, as it does the file center). As with
 * the file center, the page's parameters are kept in PluginBean, under "im.group.bulletin", before
 * the page starts.
 */
object BulletinHelper {

    private const val EXTRA_KEY = "im.group.bulletin"

    val bulletinUrl: String
        get() = BuildConfigHelper.baseHost() + ConnectApplication.getInstance().getString(R.string.group_bulletin_path)

    /** Shows the bulletin [bulletinId] of the group [sid] to a member of the given role. */
    @JvmStatic
    fun showBulletin(context: Context, sid: String?, bulletinId: String?, role: String?) {
        open(context, "detail", sid, bulletinId, role)
    }

    /** Lists the bulletins of the group [sid] to a member of the given role (who may post when owner or manager). */
    @JvmStatic
    fun showBulletins(context: Context, sid: String?, role: String?) {
        open(context, "list", sid, null, role)
    }

    /** Opens the bulletin [bulletinId] of the group [sid] for editing (a recalled bulletin re-edited). */
    @JvmStatic
    fun editBulletin(context: Context, sid: String?, bulletinId: String?, role: String?) {
        open(context, "edit", sid, bulletinId, role)
    }

    private fun open(context: Context, to: String, sid: String?, bulletinId: String?, role: String?) {
        val extras = JSONObject()
        extras.put("to", to)
        extras.put("sid", sid)
        extras.put("bulletinId", bulletinId)
        extras.put("role", role)
        extras.put("uid", MucSdk.uid())
        extras.put("lang", LocaleHelper.getLocale(context).toString())
        PluginBean.getInstance(context).setExtras(EXTRA_KEY, extras)
        WebHelper.intent(context)
                .from(From.WEB)
                .url(bulletinUrl)
                .sid(sid)
                .shareFlag(false)
                .start()
    }
}
