package com.branoro.bean

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.commonui.widget.ProgressButton2
import com.branoro.connect.R
import com.branoro.map.sdk.bean.ModuleBean
import com.branoro.map.sdk.database.dao.ModuleDao
import com.branoro.utils.MailUtil
import com.branoro.map.sdk.event.RefreshModuleProgressEvent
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

    /**
     * A tap on a module's install/open button: a busy module waits; a native app's module starts
     * that app; a module not installed (or with a newer build) is downloaded and installed; an
     * installed one opens.
     */
    @JvmStatic
    fun handleModuleClick(activity: Activity, module: ModuleInfo?) {
        module ?: return
        if (module.isBusy) return
        if (!TextUtils.isEmpty(module.androidPackage)) {
            callForeignApp(activity, module)
            return
        }
        val bean = ModuleBean.getInstance(activity)
        if (!bean.isExits(module) || module.isUpdatable) {
            bean.update(module)
            return
        }
        WebHelper.intent(activity).identifier(module.identifier).from(From.MAIN).start()
    }

    /** Opens the user's mail. */
    @JvmStatic
    fun openMail(context: Context) {
        MailUtil.openMail(context)
    }

    /** Shows a module's install state on its button (the download progress is the module's tag). */
    @JvmStatic
    fun updateProgressButton(module: ModuleInfo, button: ProgressButton2) {
        when (module.state) {
            RefreshModuleProgressEvent.STATE_DOWNLOADING -> {
                val progress = (module.tag as? Int) ?: 0
                button.state = 1
                button.progress = progress
                button.setCurrentText("$progress%")
            }
            RefreshModuleProgressEvent.STATE_WAITING -> {
                button.state = 1
                button.setCurrentText(R.string.p_app_module_waiting)
            }
            RefreshModuleProgressEvent.STATE_INSTALLING -> {
                button.state = 2
                button.setCurrentText(R.string.p_app_module_installing)
            }
            RefreshModuleProgressEvent.STATE_DONE -> {
                button.state = 3
                button.setCurrentText(if (module.isUpdatable) R.string.p_app_module_update else R.string.open_app)
            }
            else -> {
                button.state = 0
                button.setCurrentText(if (module.state == RefreshModuleProgressEvent.STATE_FAIL) R.string.p_app_module_retry else R.string.p_app_module_install)
            }
        }
    }
}
