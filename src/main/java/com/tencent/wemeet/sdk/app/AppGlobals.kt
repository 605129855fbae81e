/*
 * Once init registers its lifecycle callbacks, tracks the foreground and top activities through
 * weak references and counts started activities. When that count crosses between zero and one,
 * applicationState flips and ApplicationResumedEvent or ApplicationPausedEvent is posted on the
 * default EventBus. A main-looper Handler lets any thread post, delay or cancel work on the UI
 * thread.
 */
package com.tencent.wemeet.sdk.app

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

@SuppressLint("StaticFieldLeak")
object AppGlobals {
    /**
     * Cleared on pause, stop or destroy of the same activity, so it is null while no activity is
     * resumed.
     */
    private var mForeGroundActivity: WeakReference<Activity> = WeakReference<Activity>(null)

    /**
     * Cleared only on destroy, so a paused or stopped activity stays top until another is created
     * or resumed.
     */
    private var mTopActivity: WeakReference<Activity> = WeakReference<Activity>(null)

    public val foregroundActivity: Activity? get() = mForeGroundActivity.get()

    public val topActivity: Activity? get() = mTopActivity.get()

    /**
     * Activities started but not yet stopped; 0 means the app is in the background.
     */
    private var mActivityCount = 0

    private val mHandler = Handler(Looper.getMainLooper())

    // 应用当前处于前台还是后台
    var applicationState: ApplicationState = ApplicationState.BACKGROUND
        private set

    private val mActivityLifecycleCallbacks = object : SimpleActivityLifecycleCallbacks() {

        // Clears only if it still points at this activity, so a late callback from an older
        // activity keeps the newer reference.
        private fun releaseForegroundActivity(activity: Activity) {
            if (mForeGroundActivity.get() == activity) {
                mForeGroundActivity.clear()
            }
        }
        private fun releaseTopActivity(activity: Activity) {
            if (mTopActivity.get() == activity) {
                mTopActivity.clear()
            }
        }


        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // An activity already finishing or destroyed is not recorded.
            if (!activity.isFinishing && !activity.isDestroyed) {
                mForeGroundActivity = WeakReference(activity)
                mTopActivity = WeakReference(activity)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            // Example: A started (1), B started (2), A stopped (1), and no event fires; the pause
            // event is posted only when the count reaches 0.
            mActivityCount--
            if (mActivityCount == 0) {
                EventBus.getDefault().post(ApplicationPausedEvent(activity))
                applicationState = ApplicationState.BACKGROUND
            }
            releaseForegroundActivity(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            releaseForegroundActivity(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            mForeGroundActivity = WeakReference(activity)
            mTopActivity = WeakReference(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            releaseForegroundActivity(activity)
            releaseTopActivity(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            // Checked before incrementing, so the resume event fires only on the 0 to 1
            // transition.
            if (mActivityCount == 0) {
                EventBus.getDefault().post(ApplicationResumedEvent(activity))
                applicationState = ApplicationState.FOREGROUND
            }
            mActivityCount++
        }
    }


    private lateinit var mApplication: Application

    /**
     * Throws if read before init, since mApplication is lateinit.
     */
    public val application get() = mApplication

    /**
     * 此处用 Deprecated 注解，是为了让其他模块不使用此属性
     */
    @Deprecated("Only use by queryTopScheme")
    var topScheme: String = ""

    /**
     * 应用名称
     */
    public val appName: String?
        get() {
            val pm = mApplication.packageManager
            // Falls back to "Unknown" when the lookup of the app's own package throws
            // NameNotFoundException.
            val info: ApplicationInfo? =
                try {
                    pm.getApplicationInfo(mApplication.applicationInfo.packageName, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
            return if (info != null) {
                pm.getApplicationLabel(info)
            } else {
                "Unknown"
            } as String
        }

    fun init(application: Application) {
        // Later calls are ignored, so callbacks are registered once and the first Application is
        // kept.
        if (this::mApplication.isInitialized) return
        mApplication = application
        mApplication.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks)
    }

    /**
     * 在主线程执行action(defer)
     *
     *
     * Example:
     *
     *
     * AppGlobals.post{
     * dialog.dismiss()
     * }
     *
     * @param action 主线程执行的函数
     */
    fun post(action: () -> Unit) {
        mHandler.post(action)
    }

    /**
     * 在主线程执行action(defer)
     *
     *
     * Example:
     *
     *
     * AppGlobals.postDelay(300){
     * dialog.dismiss()
     * }
     *
     * @param delay 延迟时间
     * @param action 主线程执行的函数
     */
    fun postDelay(delay: Int = 500, action: () -> Unit) {
        // Delay is in milliseconds, 500 by default.
        mHandler.postDelayed(action, delay.toLong())
    }

    fun removeRunnable(runnable: Runnable) {
        // Only cancels pending posts of this same Runnable instance that have not run yet.
        mHandler.removeCallbacks(runnable)
    }

    /**
     * 在主线程执行action(immediate)
     *
     *
     * Example:
     *
     *
     * AppGlobals.runOnMainThread{
     * dialog.dismiss()
     * }
     *
     * @param action 主线程执行的函数
     */
    fun runOnMainThread(action: () -> Unit) {
        // On the main thread the action runs before this returns; on any other thread it is
        // queued.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(action)
        } else {
            action.invoke()
        }
    }

    /**
     * 在主线程执行Runnable(defer)
     *
     *
     * Example:
     *
     *
     * Runnable runnable = {
     * dialog.dismiss()
     * }
     *
     *
     * @param runnable (Runnable) 在主线程执行的Runnable
     */
    fun post(runnable: Runnable) {
        mHandler.post(runnable)
    }

    /**
     * 在主线程执行runnable(defer)
     *
     *
     * Example:
     *
     *
     * AppGlobals.postDelay(300) {...}
     *
     * @param delay            延迟时间
     * @param runnable (Runnable) 在主线程执行的Runnable
     */
    fun postDelay(delay: Long = 500, runnable: Runnable) {
        mHandler.postDelayed(runnable, delay)
    }
}
