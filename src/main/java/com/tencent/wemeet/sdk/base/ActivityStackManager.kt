/*
 * Keeps this process's live activities in a list ordered by creation, each with its wall-clock
 * creation time and process name, and offers lookups and bulk finish operations over it. Lifecycle
 * callbacks append through add and trim through remove, so the tail is the newest activity. In the
 * main process, the clearing operations send the creation time of the kept or target activity
 * through RemoteManager.handleWebActivityStack. In the web process, remoteSyncStack takes that
 * time and finishes every local activity created after it. The list has no locking.
 */
package com.tencent.wemeet.sdk.base

import android.app.Activity
import android.os.Build
import android.os.Bundle
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.remote.IRemoteActivityStackManager
import com.tencent.wemeet.sdk.appcommon.remote.RemoteManager
import com.tencent.wemeet.sdk.appcommon.remote.WebServiceCallback
import com.tencent.wemeet.sdk.os.getCurrentProcessName
import com.tencent.wemeet.sdk.os.isWebProcess
import com.tencent.wemeet.sdk.os.isWemeetMainProcess
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logDebug
import java.util.LinkedList

/**
 *  负责对出 Activity 的管理  增删改查
 * */
object ActivityStackManager : IRemoteActivityStackManager {

    init {
        LoggerHolder.log(6, LogTag.DEFAULT.name,
            "ActivityStackManager: ${getCurrentProcessName(AppGlobals.application)}, ${System.currentTimeMillis()}",
            null, "unknown_file", "unknown_method", 0)
    }

    /**
     * 不过滤进程的 Activity 栈
     * */
    @JvmField
    val mActivityList: LinkedList<ActivityRecord> = LinkedList()

    /**
     * Only the web process registers itself as the remote stack target. finishAfterTimeOf checks
     * the process again, so a sync that reaches any other process does nothing.
     */
    fun init() {
        if (isWebProcess(AppGlobals.application)) {
            WebServiceCallback.setRemoteControlStack(this)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "ActivityStackManager web 进程初始化完成",
                null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * 关闭创建于 timestamp 之后的所有 Activity，处理在 Web 进程
     *
     * @property "timeStamp" 决定关闭哪些页面
     * */
    private fun finishAfterTimeOf(timeStamp: Long?) {
        if (!isWebProcess(AppGlobals.application) || timeStamp == null) return
        LoggerHolder.log(6, LogTag.DEFAULT.name, "ActivityStackManager: Web finishAfterTimeOf : $timeStamp",
            null, "unknown_file", "unknown_method", 0)
        // Pops from the tail while the newest record is later than the cut-off. With times 100,
        // 200, 300 and cut-off 200, only 300 is finished, because ties are kept. The !! holds
        // because emptiness is checked first.
        while (mActivityList.isNotEmpty()) {
            if (mActivityList.peekLast()?.createTime!! <= timeStamp) break
            LoggerHolder.log(6, LogTag.DEFAULT.name,
                "ActivityStackManager: the popped activity is ${mActivityList.peekLast()?.activity}",
                null, "unknown_file", "unknown_method", 0)
            // The record leaves the list before finish, so the later onActivityDestroyed call to
            // remove finds nothing and logs a miss.
            mActivityList.removeLast().activity.finish()
        }
    }

    /**
     * The creation time is System.currentTimeMillis() at onCreate, so two quick creations can
     * share a time.
     */
    fun add(activity: Activity) {
        mActivityList.add(
            ActivityRecord(
                System.currentTimeMillis(),
                getCurrentProcessName(AppGlobals.application),
                activity
            )
        )
        LoggerHolder.log(6, LogTag.DEFAULT.name, "ActivityStackManager: the stack size is ${size()}",
            null, "unknown_file", "unknown_method", 0)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "ActivityStackManager: the detail of this activity is $activity",
            null, "unknown_file", "unknown_method", 0)
    }

    fun remove(activity: Activity) {
        // Searches from the tail and drops at most one matching record.
        val index = mActivityList.indexOfLast { it.activity == activity }
        if (index != -1) mActivityList.removeAt(index) else LoggerHolder.log(6, LogTag.DEFAULT.name,
            "this stack doesn't contain this element", null, "unknown_file", "unknown_method", 0)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "ActivityStackManager: the stack size is ${size()}",
            null, "unknown_file", "unknown_method", 0)
    }

    fun clear() {
        mActivityList.clear()
    }

    fun size() = mActivityList.size

    /**
     * Returns the same list object, only typed read-only, so later changes show through.
     */
    val activities: List<ActivityRecord>
        get() {
            return mActivityList
        }

    /**
     * Skips activities in picture-in-picture mode, which is queryable from API 26. It returns null
     * when every tracked activity is in that mode.
     */
    fun top(): Activity? {
        if (mActivityList.isNotEmpty()) {
            // 不关注处于画中画模式的 Activity
            return mActivityList.findLast {
                !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && it.activity.isInPictureInPictureMode)
            }?.activity
        }
        return null
    }

    fun isEmpty() = mActivityList.isEmpty()

    /**
     * 返回指定 Activity
     * */
    fun get(clazz: Class<*>): Activity? {
        // Uses isInstance, so it matches subclasses too, and returns the newest match.
        val index = mActivityList.indexOfLast { clazz.isInstance(it.activity) }
        if (index < 0) return null
        LoggerHolder.log(6, LogTag.DEFAULT.name, "ActivityStackManager: get activity is ${mActivityList[index].activity}",
            null, "unknown_file", "unknown_method", 0)
        return mActivityList[index].activity
    }

    /**
     * 结束从 index 开始到栈顶的所有 Activity
     * */
    fun finishAndClearTop(index: Int) {
        // Finishes the activities at positions index up to the end, then drops their records at
        // once. Their later destroy callbacks only log misses.
        if (index < 0 || index >= mActivityList.size) throw IllegalArgumentException("index invalid $index")
        for (i in index until mActivityList.size) {
            mActivityList[i].activity.finish()
        }
        mActivityList.subList(index, mActivityList.size).clear()
    }

    // 结束所有的 Activity
    fun finishAll() {
        mActivityList.forEach {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "$it", null, "unknown_file", "unknown_method", 0)
            it.activity.finish()
        }
        clear()
    }

    // 结束所有的 Activity
    fun Activity.finishAll() {
        mActivityList.forEach {
            it.activity.finish()
        }
        mActivityList.clear()
    }

    // 结束除指定 Activity 之外的所有 Activity
    fun finishAllExceptThis(activity: Activity) {
        // filter builds a separate list first. Records stay in the stack until each activity's
        // onActivityDestroyed removes it.
        activities.filter { it.activity !== activity }.forEach {
            it.activity.finish()
            LoggerHolder.log(7, LogTag.DEFAULT.name, "ExternalLinkScheme , finish page=${it.activity.localClassName}",
                null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * 结束栈顶直到找到指定的 Activity
     * */
    fun Activity.finishAndClearTop() {
        // This call finishes the receiver too. It returns without notifying the web process when
        // the receiver is not tracked.
        val index = mActivityList.indexOfFirst { it.activity == this }
        if (index < 0) {
            logDebug("this activity $this is not in this stack")
            return
        }

        // The receiver is known to be tracked here, so getTimeStamp returns non-null and the !!
        // below holds.
        val timestamp = getTimeStamp()
        if (isWemeetMainProcess(AppGlobals.application)) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "ActivityStackManger: the main process begin to clean the web stack",
                null, "unknown_file", "unknown_method", 0)
            // The web process then finishes its activities created after the receiver.
            RemoteManager.handleWebActivityStack(Bundle().apply { putLong("time_stamp", timestamp!!) })
        }

        // 如果存在，则结束栈顶层的 Activity
        if (index >= 0) {
            for (i in index until mActivityList.size) {
                mActivityList[i].activity.finish()
            }
            mActivityList.subList(index, mActivityList.size).clear()
        }
    }

    // 将指定的 Activity 移到前台，同时结束栈顶其他 Activity
    fun Activity.moveToTop(extras: Bundle?) {
        // 找到当前是否已经存在指定 Activity
        val index = mActivityList.indexOfFirst { it.activity == this }

        // 如果存在，则结束栈顶层的 Activity，并激活当前 Activity
        if (index >= 0) {
            // Keeps the target and finishes only the activities above it. extras reach the target
            // only if it is a BaseActivity.
            for (i in index + 1 until mActivityList.size) {
                mActivityList[i].activity.finish()
            }
            mActivityList.subList(index + 1, mActivityList.size).clear()
            if (mActivityList[index].activity is BaseActivity) {
                (mActivityList[index].activity as BaseActivity).moveToFront(extras)
            }
            // 通知 web 进程清理其 Activity 栈
            if (isWemeetMainProcess(AppGlobals.application)) {
                // The target is still in the list after trimming, so this time is non-null and is
                // always put into the bundle.
                val timestamp = mActivityList[index].activity.getTimeStamp()
                RemoteManager.handleWebActivityStack(Bundle().apply {
                    timestamp?.let {
                        putLong("time_stamp", timestamp)
                    }
                })
            }
        } else {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "this activity is not in this stack",
                null, "unknown_file", "unknown_method", 0)
        }
    }

    // 结束Activity 直到条件满足
    fun popUntil(predicate: (activity: Activity) -> Boolean): Boolean {
        val temp = LinkedList<Activity>()
        // Walks from the newest record down and collects non-matching activities until the first
        // match. For A, B, C with A matching, temp becomes C, B.
        for (i in mActivityList.size - 1 downTo 0) {
            val activity = mActivityList[i].activity
            if (predicate(activity)) {
                val timestamp = activity.getTimeStamp()
                if (timestamp == null) {
                    LoggerHolder.log(7, LogTag.DEFAULT.name, "This activity is not in this stack",
                        null, "unknown_file", "unknown_method", 0)
                    return false
                }
                // 通知 web 进程清理其 Activity 栈
                if (isWemeetMainProcess(AppGlobals.application)) {
                    RemoteManager.handleWebActivityStack(Bundle().apply { putLong("time_stamp", timestamp) })
                }
                break
            }
            temp.add(activity)
        }

        // Equal sizes mean nothing matched, so nothing is finished. If the newest activity
        // matches, temp is empty and the result is false, but the web process has already been
        // notified. In the example, 2 differs from 3, so C and B finish and the result is true.
        // Records are left for the destroy callbacks to remove.
        if (temp.isNotEmpty()) {
            if (temp.size != mActivityList.size) {
                for (activity in temp) {
                    activity.finish()
                }
                return true
            }
            LoggerHolder.log(7, LogTag.DEFAULT.name, "This activity is not in this stack",
                null, "unknown_file", "unknown_method", 0)
        }
        return false
    }

    /**
     * 查找 Activity 创建在哪个时间
     * */
    fun getTimeStamp(clazz: Class<*>): Long? {
        // Returns the creation time of the newest instance of clazz, or null if there is none.
        val index = mActivityList.indexOfLast { clazz.isInstance(it.activity) }
        if (index < 0) return null
        return mActivityList[index].createTime
    }

    fun Activity.getTimeStamp(): Long? {
        val index = mActivityList.indexOfLast { it.activity == this }
        if (index < 0) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "This activity is not in this stack",
                null, "unknown_file", "unknown_method", 0)
            return null
        }
        return mActivityList[index].createTime
    }

    override fun remoteSyncStack(params: Bundle) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "ActivityStackManager: the handleStackFun is called",
            null, "unknown_file", "unknown_method", 0)
        // Bundle.getLong yields 0 when "time_stamp" is absent. Every creation time is above 0, so
        // such a bundle finishes every tracked web activity.
        finishAfterTimeOf(params.getLong("time_stamp"))
    }
}
