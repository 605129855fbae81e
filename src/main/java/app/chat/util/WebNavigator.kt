/*
 * Opens a URL or plugin target in the matching screen. Web URLs open a web page without a title, a
 * JSON string whose action is sms_login starts the SMS login screen, and anything else is resolved
 * to a plugin identifier. A request code is used only when the context is an Activity, which
 * starts the built intent for a result; otherwise the page starts directly and the code is
 * ignored.
 */
package app.chat.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.drarezo.base.BaseApplication
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.map.sdk.bean.PluginBean
import org.json.JSONObject

object WebNavigator {

    /**
     * Passes no request code, so the page never starts for a result.
     */
    @JvmStatic
    fun open(url: String, context: Context, title: String?) {
        openWithRequestCode(url, context, title, null)
    }

    @JvmStatic
    fun openWithRequestCode(
        url: String, context: Context, title: String?, requestCode: Int?
    ) {
        // Web URLs open in a title-less web page. Only an Activity with a request code gets an
        // intent built here, so extras can be added before starting it for a result.
        if (WebHelper.isWebUrl(url)) {
            if (requestCode != null && context is Activity) {
                val intent = WebHelper.intent(context)
                        .from(From.WEB_NO_TITLE)
                        .url(url)
                        .shareRange(-100)
                        .startDirectlyIntent()
                // Only request code 2021 adds the boolean request_ad_key extra, and the plugin
                // branch below repeats this check.
                if (requestCode == 2021) {
                    intent.putExtra("request_ad_key", true)
                }
                context.startActivityForResult(intent, requestCode)
            } else {
                WebHelper.intent(context)
                        .from(From.WEB_NO_TITLE)
                        .url(url)
                        .shareRange(-100)
                        .start()
            }
            return
        }
        // Text containing action is parsed as JSON. A parse error or any other action falls
        // through to the plugin path.
        if (url.contains("action")) {
            try {
                val jObj = JSONObject(url)
                val action = jObj.opt("action")
                if ("sms_login" == action) {
                    val intent = Intent(context.packageName + ".SmsLoginActivity")
                    // The intent is started from the application context, which Android allows
                    // only with FLAG_ACTIVITY_NEW_TASK.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    BaseApplication.getInstance().startActivity(intent)
                    return
                }
            } catch (e: Exception) {
                // ignore
            }
        }
        val identifier = WebHelper.getIdentifierByUrl(url)
        val params = WebHelper.getExtraByUrl(url)
        val param = params?.optString("extras")
        // The extras are stored under the identifier before the page opens. param!! cannot fail
        // here because null and empty values were ruled out above.
        if (!TextUtils.isEmpty(param)) {
            val pb = PluginBean.getInstance(context)
            pb.setExtrasStr(identifier, param!!)
        }
        // An empty identifier opens nothing, so an unrecognised URL is dropped without notice.
        if (!TextUtils.isEmpty(identifier)) {
            if (requestCode != null && context is Activity) {
                val intent = WebHelper.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .from(From.MAIN)
                        .title(title)
                        .shareRange(-100)
                        .identifier(identifier)
                        .startDirectlyIntent()
                if (requestCode == 2021) {
                    intent.putExtra("request_ad_key", true)
                }
                context.startActivityForResult(intent, requestCode)
            } else {
                WebHelper.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .from(From.MAIN)
                        .title(title)
                        .shareRange(-100)
                        .identifier(identifier)
                        .start()
            }
        }
    }
}
