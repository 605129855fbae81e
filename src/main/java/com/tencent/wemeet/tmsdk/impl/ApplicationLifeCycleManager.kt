/*
 * Turns activity lifecycle events into application status reports on the InternalService, taking
 * events both from this process's activities and from states relayed by child processes. Two
 * counters track started and resumed activities: the first start reports status 1 and the first
 * resume reports status 2. When the resumed count falls to zero, a runnable posted on the main
 * looper reports status 3 after TIMEOUT_MS, then status 4 if nothing is started. The flags
 * mPauseSent and mStopSent keep each transition from being reported twice, and
 * attachMainApplication must run first because it fetches the service.
 */
package com.tencent.wemeet.tmsdk.impl

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import com.tencent.wemeet.sdk.app.SimpleActivityLifecycleCallbacks
import com.tencent.wemeet.tmsdk.api.InternalService
import com.tencent.wemeet.tmsdk.callback.IApplicationLifeCycle
import com.tencent.wemeet.tmsdk.util.logger.SDKLogUtils

@MainThread
internal class ApplicationLifeCycleManager {
    companion object {

        /**
         * Codes for handleChildProcessActivityLifeCycle; only RESUMED, PAUSED, STARTED and STOPPED
         * change the counters there, and any other value is ignored.
         */
        const val ACTIVITY_CREATED = 1
        const val ACTIVITY_PAUSED = 2
        const val ACTIVITY_RESUMED = 3
        const val ACTIVITY_STARTED = 4
        const val ACTIVITY_DESTROYED = 5
        const val ACTIVITY_STOPPED = 6

        /**
         * Switching from one activity to the next pauses the first and resumes the second well
         * within this window, so no pause is reported.
         */
        const val TIMEOUT_MS = 700L
        private var sInstance: ApplicationLifeCycleManager? = null
        /**
         * Built on first access, so the getter never actually returns null despite its nullable
         * type.
         */
        val instance: ApplicationLifeCycleManager?
            get() {
                if (sInstance == null) {
                    sInstance = ApplicationLifeCycleManager()
                }
                return sInstance
            }
    }

    private var mCallback: IApplicationLifeCycle? = null
    private var mStartedCounter: Int = 0
    private var mResumedCounter: Int = 0
    /**
     * Both flags start true so that the very first start and resume are reported.
     */
    private var mPauseSent = true
    private var mStopSent = true
    private var internalService: InternalService? = null

    private fun dispatchPauseIfNeeded() {
        if (mResumedCounter == 0) {
            mPauseSent = true
            internalService?.setApplicationStatus(3)
        }
    }

    private fun dispatchStopIfNeeded() {
        // If the delayed pause is still pending, the stop is held back here and sent later by the
        // runnable, right after the pause.
        if (mStartedCounter == 0 && mPauseSent) {
            internalService?.setApplicationStatus(4)
            mStopSent = true
        }
    }

    private var mHandler: Handler = Handler(Looper.getMainLooper())

    private fun handleResume() {
        // Example: A pauses, the count drops to 0 and the runnable is posted; B resumes 200 ms
        // later, the count returns to 1, the pause was never sent, so the runnable is cancelled
        // and nothing is reported.
        if (++mResumedCounter == 1) {
            if (mPauseSent) {
                SDKLogUtils.logDebug { "handleResume" }
                internalService?.setApplicationStatus(2)
                mPauseSent = false
            } else {
                mHandler.removeCallbacks(mDelayedPauseRunnable)
            }
        }
    }

    private fun handlePaused() {
        if (--mResumedCounter == 0) {
            // The pause is only scheduled here and is cancelled if a resume arrives first.
            mHandler.postDelayed(mDelayedPauseRunnable, TIMEOUT_MS)
        }
    }

    private fun handleStart() {
        if (++mStartedCounter == 1 && mStopSent) {
            SDKLogUtils.logDebug { "handleStart" }
            internalService?.setApplicationStatus(1)
            mStopSent = false
        }
    }

    private fun handleStop() {
        mStartedCounter--
        dispatchStopIfNeeded()
    }

    fun attachMainApplication(application: Application) {

        // If this lookup yields null, every later status and picture-in-picture call is skipped by
        // the safe calls.
        internalService = ServiceFactory.getService(0) as InternalService?

        application.registerActivityLifecycleCallbacks(object : SimpleActivityLifecycleCallbacks() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

                SDKLogUtils.logInfo { "mainProcess:onActivityCreated:" + activity.javaClass.simpleName }

                internalService?.handlePipActivityTask( 0, activity.toString())
            }

            override fun onActivityDestroyed(activity: Activity) {

                SDKLogUtils.logInfo { "mainProcess:onActivityDestroyed:" + activity.javaClass.simpleName }

                internalService?.handlePipActivityTask( ACTIVITY_DESTROYED, activity.toString())

            }

            override fun onActivityPaused(activity: Activity) {
                SDKLogUtils.logInfo { "mainProcess:onActivityPaused:" + activity.javaClass.simpleName }

                handlePaused()
            }

            override fun onActivityResumed(activity: Activity) {
                SDKLogUtils.logInfo { "mainProcess:onActivityResumed:" + activity.javaClass.simpleName }
                internalService?.handlePipActivityTask( 2, activity.toString())
                handleResume()
            }

            override fun onActivityStarted(activity: Activity) {
                SDKLogUtils.logInfo { "mainProcess:onActivityStarted:" + activity.javaClass.simpleName }

                handleStart()
            }

            override fun onActivityStopped(activity: Activity) {
                SDKLogUtils.logInfo { "mainProcess:onActivityStopped:" + activity.javaClass.simpleName }

                handleStop()
            }
        })
    }

    fun setListener(callback: IApplicationLifeCycle?) {
        mCallback = callback
    }

    /**
     * Child-process states share the counters with main-process activities, so activity in either
     * process keeps the app counted as foreground.
     */
    fun handleChildProcessActivityLifeCycle(state: Int) {
        when (state) {
            ACTIVITY_RESUMED -> {
                handleResume()
            }
            ACTIVITY_STOPPED -> {
                handleStop()
            }
            ACTIVITY_PAUSED -> {
                handlePaused()
            }
            ACTIVITY_STARTED -> {
                handleStart()
            }
        }
    }

    fun initChildProcessLifeCycleManager(application: Application) {
        (ServiceFactory.getServiceImpl(0) as InternalServiceImpl)
            .initChildProcessLifeCycleManager( application)
    }

    // Reports pause and stop only if no activity resumed within TIMEOUT_MS
    private val mDelayedPauseRunnable: Runnable = Runnable {
        // Pause runs first so that mPauseSent is already true when the stop check reads it.
        dispatchPauseIfNeeded()
        dispatchStopIfNeeded()
    }
}
