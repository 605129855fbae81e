/*
 * Keeps a single manager that starts queued launch projects and counts how many are still running.
 * start takes the projects queued by addProject and starts each on the shared executor and main
 * handler. Each project's finish callback counts running down, and at zero startup is marked
 * finished and the projects held back by executeAfterStartup are started. All state changes happen
 * under the manager's lock, and onStartupFinished is reached only from synchronized methods.
 */
package com.tencent.wemeet.sdk.wmlaunch

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tencent.wemeet.sdk.app.ExecutorConfig
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.concurrent.ExecutorService

/**
 * Runs the start-up projects on the launch executor (main-thread tasks on the main looper), then
 * the projects queued with executeAfterStartup.
 */
class VmLaunchManager private constructor(context: Context) {

    companion object {
        @Volatile
        private var instance: VmLaunchManager? = null

        @JvmStatic
        fun getInstance(context: Context): VmLaunchManager? {
            return instance ?: synchronized(this) {
                instance ?: VmLaunchManager(context.applicationContext ?: context).also { instance = it }
            }
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var executor: ExecutorService? = null
    private val projects = mutableListOf<Project>()
    private val afterStartupProjects = mutableListOf<Project>()
    private var running = 0

    @Volatile
    var isStartupFinished = false
        private set

    @Synchronized
    fun preLoadExecutor() {
        if (executor == null) {
            executor = ExecutorConfig.getDefaultExecutor()
        }
    }

    @Synchronized
    fun addProject(project: Project) {
        projects.add(project)
    }

    /** Runs the project once start-up has finished, right away if it already has. */
    @Synchronized
    fun executeAfterStartup(project: Project) {
        if (isStartupFinished) {
            project.start(executor!!, mainHandler) {}
        } else {
            afterStartupProjects.add(project)
        }
    }

    @Synchronized
    fun start() {
        preLoadExecutor()
        val toStart = projects.toList()
        projects.clear()
        // running adds to any projects still running from an earlier start, so startup finishes
        // only when all of them have. With nothing queued and none running, startup finishes here
        // at once.
        running += toStart.size
        LoggerHolder.log(6, LogTag.DEFAULT.name, "VmLaunch： start ${toStart.size} project(s)", null, "unknown_file", "unknown_method", 0)
        if (running == 0) {
            onStartupFinished()
            return
        }
        toStart.forEach { it.start(executor!!, mainHandler) { onProjectFinished() } }
    }

    @Synchronized
    private fun onProjectFinished() {
        running--
        if (running == 0) {
            onStartupFinished()
        }
    }

    private fun onStartupFinished() {
        isStartupFinished = true
        val after = afterStartupProjects.toList()
        afterStartupProjects.clear()
        // These projects pass an empty onFinish, so they do not count toward running.
        after.forEach { it.start(executor!!, mainHandler) {} }
    }
}
