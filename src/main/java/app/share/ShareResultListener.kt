/*
 * Reports the outcome of a share back to the app. Each result callback broadcasts a boolean on the
 * action packageName + ".share" and then moves the originating task to the front. onError also
 * shows a toast with the platform and the error message.
 */
package app.share

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import com.drarezo.util.ToastUtils
import com.branoro.connect.R
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Keeps only the task id and the application context, so the listener does not hold the activity
 * itself.
 */
class ShareResultListener(activity: Activity) : UMShareListener {
    @JvmField
    val taskId: Int = activity.taskId
    @JvmField
    val context = activity.applicationContext

    private fun bringAppToFront() {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        if (activityManager != null) {
            val appTasks = activityManager.appTasks
            // moveTaskToFront is called only when the app has at least one task.
            if (appTasks.size > 0) {
                activityManager.moveTaskToFront(taskId, 0)
            }
        }
    }

    fun broadcastResult(result: Boolean) {
        val intent = Intent()
        intent.action = context.packageName + ".share"
        intent.putExtra("shareResult", result)
        context.sendBroadcast(intent)
        bringAppToFront()
    }

    override fun onStart(share_media: SHARE_MEDIA?) {

    }

    override fun onResult(share_media: SHARE_MEDIA?) {
        broadcastResult(true)
    }

    override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {
        ToastUtils.showShort(context, "$share_media${context.getString(R.string.share_failed)}:${throwable?.message}")
        broadcastResult(false)
    }

    override fun onCancel(share_media: SHARE_MEDIA?) {
        broadcastResult(false)
    }
}
