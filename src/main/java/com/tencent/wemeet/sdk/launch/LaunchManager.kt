/*
 * Builds and starts the app's startup task graph. startUp is synchronized and guarded by
 * hasStartUp, so repeated calls only log and return. It creates the tasks and wires their
 * dependencies with Project.Builder's add/after. It then attaches a listener that stamps the start
 * time and passes per-task finish times to LaunchTimeRecorder. Finally it hands the project to
 * VmLaunchManager, along with a second project registered through executeAfterStartup.
 * initMainProcessOnAppCreate is a separate hook that only preloads the executor and starts ROM
 * detection.
 */
package com.tencent.wemeet.sdk.launch

import android.os.SystemClock
import com.tencent.wemeet.sdk.VersionInfo
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.module.ModuleManager
import com.tencent.wemeet.sdk.modules.common.DynamicModuleManagerImpl
import com.tencent.wemeet.sdk.modules.common.InternalModuleManagerImpl
import com.tencent.wemeet.sdk.os.ROMs
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmlaunch.OnProjectExecuteListener
import com.tencent.wemeet.sdk.wmlaunch.Project
import com.tencent.wemeet.sdk.wmlaunch.VmLaunchManager

object LaunchManager {

    //app 是否启动了
    var hasStartUp: Boolean = false

    /**
     * Millisecond stamp from SystemClock.elapsedRealtime taken in onProjectStart; it stays 0 until
     * the main project starts.
     */
    var projectStartTime: Long = 0

    /**
     * Second project, passed to executeAfterStartup, containing the web-process preload and the
     * deferred native libraries. No after() call links the two, so the builder is given no order
     * between them.
     */
    private fun createAfterLaunchProject(): Project {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onTaskFinish: afterLaunchProject", null, "unknown_file", "unknown_method", 0)
        val launchWebTask = LaunchWebTask()
        val lazyLoadLibraryTask = LazyLoadLibraryTask()
        val builder = Project.Builder()
        builder.add(launchWebTask)
        builder.add(lazyLoadLibraryTask)
        return builder.create()
    }

    /**
     * Preloads the launch executor, then starts ROM detection; it does not touch hasStartUp, so
     * startUp still has to be called on its own.
     */
    fun initMainProcessOnAppCreate() {
        preLoadExecutor()
        ROMs.startDetection()
    }

    fun preLoadExecutor() {
        // The !! throws NullPointerException if getInstance returns null for the application.
        val vmLaunchManager = VmLaunchManager.getInstance(AppGlobals.application)!!
        vmLaunchManager.preLoadExecutor()
    }


    @Synchronized
    fun startUp() {
        if (hasStartUp) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "VmLaunch：App has Start Up!", null, "unknown_file", "unknown_method", 0)
            return
        }
        hasStartUp = true

        val qapmTask = QAPMInitTask()
        val createVmTask = CreateApplicationVmTask()
        val initUgTask = PrepareLibraryTask()
        val loadLibraryTask = LoadLibraryTask()
        val normalTasks = WeMeetInitTask()
        val imageEngineTask = ImageEngineTask()
        val lastTask = LastTask()
        val copyRawTask = CopyRawTask()
        val copyStringResourceTask = CopyStringResourceTask()
        val copyRouterTask = CopyRouterTask()
        val copyDebugWebViewTask = CopyDebugWebViewTask()
        val initLocaleTask = InitLocaleTask()
        // 初始化模块系统
        ModuleManager.setDynamicInstance(DynamicModuleManagerImpl())
        // Both instances are set before the project is started, because ModuleInstallTask
        // registers listeners and starts installs on ModuleManager.internal and
        // ModuleManager.dynamic.
        ModuleManager.setInternalInstance(InternalModuleManagerImpl())
        val moduleInstallTask = ModuleInstallTask()
        val initThemeTask = InitThemeTask()

        val setCommonStateTask = SetCommonStateTask()
        val builder = Project.Builder()
        builder.add(initLocaleTask)
        builder.add(qapmTask)
        builder.add(normalTasks)
        builder.add(copyRouterTask)
        builder.add(initUgTask)
        // Chain of declared order: CopyRouterTask, then LoadLibraryTask, then ModuleInstallTask;
        // tasks added without after() have no declared predecessor.
        builder.add(loadLibraryTask).after(copyRouterTask)
        builder.add(moduleInstallTask).after(loadLibraryTask)
        builder.add(copyStringResourceTask)
        // The debug web view copy task joins the graph only when the build is not a public
        // release, and no other task waits on it.
        if (!VersionInfo.isPublicReleaseVersion()) {
            builder.add(copyDebugWebViewTask)
        }
        builder.add(imageEngineTask)
        builder.add(copyRawTask)
        // The VM task waits on four tasks; moduleInstallTask already follows loadLibraryTask, so
        // listing loadLibraryTask here adds no extra wait.
        builder.add(createVmTask).after(normalTasks, copyStringResourceTask, loadLibraryTask, moduleInstallTask)
        // Theme init and common state both depend only on the VM task, so no order is declared
        // between them.
        builder.add(initThemeTask).after(createVmTask)
        builder.add(setCommonStateTask).after(createVmTask)
        // QAPMInitTask, PrepareLibraryTask, ImageEngineTask and the debug web view task are not
        // upstream of LastTask, so it may run before they finish.
        builder.add(lastTask).after(initThemeTask, copyRawTask, initLocaleTask, setCommonStateTask)

        val project = builder.create()
        // onProjectStart stamps projectStartTime and onTaskFinish only logs. onProjectFinish
        // copies the project's per-task finish times, when not null, into LaunchTimeRecorder's
        // map.
        project.addOnProjectExecuteListener(object : OnProjectExecuteListener {
            override fun onProjectStart() {
                projectStartTime = SystemClock.elapsedRealtime()
            }

            override fun onTaskFinish(taskName: String?, result: Int) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "onTaskFinish: $taskName: $result", null, "unknown_file", "unknown_method", 0)
            }

            override fun onProjectFinish() {
                project.getTaskFinishTime()?.let {
                    LaunchTimeRecorder.setLaunchMap(it)
                }
            }
        })
        val vmLaunchManager = VmLaunchManager.getInstance(AppGlobals.application)!!
        // run applies the three calls to the same manager: the main project is added first, then
        // the after-launch project is registered, and start() comes last.
        vmLaunchManager.run {
            addProject(project)
            executeAfterStartup(createAfterLaunchProject())
            start()
        }
    }

}
