/*
 * Runs a content provider whose call() method serves as a command channel: it stores per-slot
 * bundles and one recent-task bundle, closes tasks, shows or hides the floating button, and routes
 * open-webview requests. An open request goes either to the plain web activity or out as an
 * implicit intent whose action names a slot. That slot is one already showing the same target, an
 * idle slot from getIdleAppBrandId, or one freed by finishing another task. appBrandBundleMap is
 * the shared state, and the synchronized call() guards it. Clients reach the provider through the
 * companion call(), which finds the authority from the manifest.
 */
package com.drarezo.appbrand

import android.app.ActivityManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import app.activity.ActivityStack
import com.drarezo.log.MLog
import com.drarezo.start.activity.LoginActivity
import com.drarezo.start.activity.SplashActivity
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.URLParser
import com.branoro.bean.ModuleUIHelper
import java.util.TreeMap

class AppBrandContentProvider : ContentProvider() {

    /**
     * Holds bundles keyed by appBrandId for entries registered through METHOD_ONCREATE, plus the
     * RECENT_TASK_NAME entry. The recent-task entry is set to null when a task exit clears it.
     */
    private val appBrandBundleMap = TreeMap<String, Bundle?>()

    /**
     * 小程序与连接通信 URI
     */
    private var mUri: Uri? = null

    /**
     * 结束一个不属于悬浮球的小程序任务并返回其appBrandId，没有则返回默认的小程序类名
     */
    private fun finishAndRemoveUselessTask(): String? {
        // Walks appTasks from the last entry back and finishes the first task whose base intent
        // carries a non-empty appBrandId that differs from the floating button's. That id is
        // returned so its slot can be reused. If no task qualifies, nothing is finished and the
        // slot-1 class name under the package is returned.
        val activityManager: ActivityManager? = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        var taskClass: String? = null
        activityManager?.run {
            for (i in appTasks.size - 1 downTo 0) {
                val activityTask = appTasks[i]
                val taskBaseAppBrandId = activityTask.taskInfo.baseIntent.getStringExtra("appBrandId")
                val floatAppBrandId = (FloatButton.floatButton?.bundle?.getString("appBrandId"))
                if (!taskBaseAppBrandId.isNullOrEmpty() && floatAppBrandId != taskBaseAppBrandId) {
                    taskClass = taskBaseAppBrandId
                    activityTask.finishAndRemoveTask()
                    break
                }
            }
        }

        return taskClass ?: (context?.packageName + "." + "AppBrandUI1")
    }

    private fun queryAuthority(context: Context): String? {
        try {
            val componentName = ComponentName(
                    context,
                    AppBrandContentProvider::class.java.name
            )
            // Any lookup failure is logged and yields null.
            return context.packageManager?.getProviderInfo(componentName, 0)?.authority
        } catch (e: Exception) {
            MLog.e(e)
        }
        return null
    }

    private fun startWebActivity(context: Context, extras: Bundle?) {
        val intent = Intent("${context.packageName}.ModuleWebActivity").apply {
            this.putExtras(extras ?: Bundle.EMPTY)
        }
        // Extras can name, through appTaskId, the task of the current top activity. In that case
        // the web activity is started from that activity so it joins its task. Otherwise it starts
        // from the provider's context, which is not an activity and so needs
        // FLAG_ACTIVITY_NEW_TASK.
        val topAct = ActivityStack.getTopActivity()
        if (topAct != null && extras != null && extras.getInt("appTaskId") == topAct.taskId) {
            topAct.startActivity(intent)
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onCreate(): Boolean {
        val
                context = context
        MLog.i("AppBrandContentProvider onCreate")
        if (context != null) {
            // Creation reports success only when the authority can be read from the package
            // manager. mUri is built from it once and left alone if it is already set.
            val authority = queryAuthority(context)
            if (authority != null) {

                mUri ?: kotlin.run {
                    mUri = Uri.parse("content://" + authority)
                    return@run
                }

                return true
            }
        }
        return false
    }

    /**
     * 处理状态等设定，用于client端的查询
     */
    @Synchronized
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // Synchronized so that concurrent binder calls never modify the TreeMap at the same time.
        // Unknown method names match no branch and return null.
        when (method) {
            METHOD_SAVE_RECENT_TASK ->
                appBrandBundleMap[RECENT_TASK_NAME] = extras
            METHOD_RESTORE_RECENT_TASK ->
                return appBrandBundleMap[RECENT_TASK_NAME]
            // Registers the sender's bundle under its own appBrandId, and a bundle without that
            // key is ignored. METHOD_ONDESTROY removes the same key.
            METHOD_ONCREATE ->
                extras?.getString(APP_BRAND_ID)?.let {
                    appBrandBundleMap[it] = extras
                }

            METHOD_ONDESTROY ->
                extras?.getString(APP_BRAND_ID)?.let {
                    appBrandBundleMap.remove(it)
                }
            // Dismisses the floating button, clears the recent task, then finishes every activity
            // ActivityStack lists. Below Lollipop, finishAffinity is used instead of
            // finishAndRemoveTask.
            METHOD_EXIT_TASK -> {
                FloatButton.floatButton?.dismissAndFinishTarget()
                appBrandBundleMap[RECENT_TASK_NAME] = null
                ActivityStack.getActivityList().forEach { act ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        act.finishAndRemoveTask()
                    } else {
                        act.finishAffinity()
                    }
                }

            }
            // Behaves like METHOD_EXIT_TASK but leaves SplashActivity and LoginActivity instances
            // running.
            METHOD_EXIT_EXCLUDE_SPLASH_AND_LOGIN_TASK -> {
                FloatButton.floatButton?.dismissAndFinishTarget()
                appBrandBundleMap[RECENT_TASK_NAME] = null
                ActivityStack.getActivityList().forEach { act ->
                    if (act !is SplashActivity && act !is LoginActivity) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            act.finishAndRemoveTask()
                        } else {
                            act.finishAffinity()
                        }
                    }
                }
            }
            METHOD_SHOW_FLOAT_WINDOW -> FloatButton.visible(true)
            METHOD_HIDE_FLOAT_WINDOW -> {
                FloatButton.visible(false)
                FloatButton.hideTaskView()
            }
            METHOD_OPEN_WEBVIEW -> {
                // Without a provider context, nothing can be started, so null is returned.
                val context = context ?: return null
                // 使用本类的ClassLoader解析extras
                extras?.classLoader = AppBrandContentProvider::class.java.classLoader

                // With the app-brand switch off, every open request goes to the plain web activity
                // unchanged.
                if (!BuildConfigHelper.fAppBrand()) {
                    startWebActivity(context, extras)
                    return null
                }
                MLog.i(extras)
                val intent = Intent()
                intent.putExtras(extras ?: Bundle.EMPTY)
                var appBrandId: String? = intent.getStringExtra(APP_BRAND_ID)
                val url = intent.getStringExtra("url")
                val identifier = intent.getStringExtra("identifier")
                var id = identifier
                // If no identifier is passed, it is read from the url's mc_widget_identifier
                // parameter and written back into the intent. For example, a url ending in
                // ?mc_widget_identifier=abc gives id "abc".
                if (TextUtils.isEmpty(identifier) && url != null && url.contains("mc_widget_identifier")) {
                    id = URLParser(url).getParam("mc_widget_identifier")
                    intent.putExtra("identifier", id)
                }
                // Requests with no id, or with an id in WHITE_LIST, open as plain web pages.
                if (TextUtils.isEmpty(id)
                        || WHITE_LIST.contains(id)) {
                    startWebActivity(context, extras)
                } else {
                    // Ids that ModuleUIHelper.filter rejects are dropped, and nothing opens.
                    if (!TextUtils.isEmpty(id) && !ModuleUIHelper.filter(context!!, id)) {
                        //暂不支持
                        return null
                    }
                    // A caller-supplied appBrandId skips both the reuse check and the slot search
                    // and is launched as given.
                    if (TextUtils.isEmpty(appBrandId)) {
                        //如果已存在相同webview，跳转到原webview
                        if (FloatButton.isSameAppBrandTarget(intent)) {
                            FloatButton.floatButton?.resumeAppBrand(intent.extras)
                            return null
                        }
                        // Only entries whose key equals their own appBrandId are compared, which
                        // are the ones METHOD_ONCREATE stored, so the recent-task entry is
                        // skipped. A match relaunches that slot by its action instead of taking a
                        // new slot.
                        appBrandBundleMap.entries.firstOrNull { (key, value) ->
                            TextUtils.equals(key, value?.getString(APP_BRAND_ID))
                                    && FloatButton.isSameAppBrandTarget(intent, value)
                        }?.run {
                            // 已有相同目标的小程序任务时，直接拉起该任务
                            intent.action = value?.getString(APP_BRAND_ID)
                            intent.component = null
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                            return null
                        }
                        // A free slot such as "AppBrandUI2" becomes "<package>.AppBrandUI2". When
                        // all five bits are taken, another task is finished, and the id from its
                        // base intent is reused as returned.
                        appBrandId = getIdleAppBrandId()
                        if (appBrandId == null) {
                            val leastTaskClass = finishAndRemoveUselessTask()
                            appBrandId = leastTaskClass
                        } else {
                            appBrandId = "${context.packageName}.$appBrandId"
                        }
                    }
                    // The action names the slot, so the target activity is resolved by action
                    // rather than by component. The appBrandId extra is what
                    // finishAndRemoveUselessTask reads from the task's base intent later.
                    intent.action = appBrandId
                    intent.putExtra(APP_BRAND_ID, appBrandId)
                    intent.component = null
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
        }
        return null
    }

    /**
     * Only call() is served; query, insert, delete and update throw, and getType returns null.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        throw UnsupportedOperationException("Not implement in AppBrand")
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Not implement in AppBrand")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException("Not implement in AppBrand")
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException("Not implement in AppBrand")
    }

    companion object {

        /**
         * 保存最近任务
         */
        internal const val METHOD_SAVE_RECENT_TASK = "saveRecentTask"
        /**
         * 读取最近任务
         */
        internal const val METHOD_RESTORE_RECENT_TASK = "storeRecentTask"
        /**
         * 小程序注册
         */
        internal const val METHOD_ONCREATE = "onCreate"
        /**
         * 小程序注销
         */
        internal const val METHOD_ONDESTROY = "onDestroy"
        /**
         * 退出所有任务
         */
        internal const val METHOD_EXIT_TASK = "exitTask"

        internal const val METHOD_EXIT_EXCLUDE_SPLASH_AND_LOGIN_TASK = "exitExcludeSplashAndLoginTask"
        /**
         * 显示悬浮球
         */
        internal const val METHOD_SHOW_FLOAT_WINDOW = "showFloatWindow"
        /**
         * 隐藏悬浮窗
         */
        internal const val METHOD_HIDE_FLOAT_WINDOW = "hideFloatWindow"
        /**
         * 打开网页
         */
        internal const val METHOD_OPEN_WEBVIEW = "openWebview"

        val WHITE_LIST = arrayOf<String>()

        //通过ContentResolver调用本Provider
        fun call(context: Context, method: String, arg: String?, extras: Bundle?): Bundle? {
            // Any Throwable from the resolver call, including an unresolved provider, is logged
            // and turns into a null result.
            try {
                return context.contentResolver.call(contentUri(context), method, arg, extras)
            } catch (ex: Throwable) {
                MLog.e(ex)
            }
            return null
        }

        fun contentUri(context: Context): Uri {

            // Does the same manifest lookup as queryAuthority, but a failure falls through to the
            // package-based authority below.
            try {
                val componentName = ComponentName(
                        context,
                        AppBrandContentProvider::class.java.name
                )
                context.packageManager?.let {
                    return Uri.parse("content://${it.getProviderInfo(componentName, 0).authority}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Fallback authority used when the manifest lookup fails:
            // "<packageName>.com.drarezo.appbrand.AppBrandContentProvider".
            return Uri.parse("content://${context.packageName}.${AppBrandContentProvider::class.java.name}")
        }
    }
}
