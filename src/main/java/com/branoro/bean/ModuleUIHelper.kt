package com.branoro.bean

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.map.sdk.database.dao.ModuleDao
import com.branoro.utils.MailUtil
import com.branoro.map.sdk.model.ModuleInfo
import com.drarezo.log.MLog

/** Opening light apps from the container and the mini-program channel. */
object ModuleUIHelper {

    /** Starts the native app a module stands for, else its link, else its download page. */
    @JvmStatic
    fun callForeignApp(activity: Activity, module: ModuleInfo?) {
        module ?: return
        val launch = module.androidPackage?.let { activity.packageManager.getLaunchIntentForPackage(it) }
        val intent = launch ?: listOf(module.foreignUrl, module.appDownloadUrl).firstOrNull { !TextUtils.isEmpty(it) }
            ?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) } ?: return
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            MLog.e(e)
        }
    }

    /** Opens a module (an entrance or a module's page): its H5 app in the web container. */
    @JvmStatic
    fun handleModuleClick(activity: FragmentActivity, module: ModuleInfo?) {
        module ?: return
        WebHelper.intent(activity).identifier(module.identifier).from(From.MAIN).start()
    }

    /** Opens the user's mail. */
    @JvmStatic
    fun openMail(context: Context) {
        MailUtil.openMail(context)
    }

    /** Whether a module may open as a mini program: not when the store lists it as a native app. */
    @JvmStatic
    fun filter(context: Context, identifier: String?): Boolean {
        val module = try {
            ModuleDao.getInstance(context).queryForIdentifier(identifier)
        } catch (e: Exception) {
            null
        }
        return module == null || TextUtils.isEmpty(module.androidPackage)
    }
}
