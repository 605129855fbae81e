/*
 * Runs LoadLibraryTask and LazyLoadLibraryTask as one VmLaunchManager project, with LibraryLoader
 * set to the system loader that ShadowSystemLibraryLoader records and can mark as missing. run()
 * adds a listener that stores each task's result under its name, starts the project, and pumps the
 * main looper until the project finishes or 20 seconds pass. The tests then check which libraries
 * were loaded, in what order, and what result each task got.
 */
package com.tencent.wemeet.sdk.launch

import android.os.Looper
import com.tencent.wemeet.sdk.libraryloader.LibraryLoader
import com.tencent.wemeet.sdk.libraryloader.ShadowSystemLibraryLoader
import com.tencent.wemeet.sdk.wmlaunch.OnProjectExecuteListener
import com.tencent.wemeet.sdk.wmlaunch.Project
import com.tencent.wemeet.sdk.wmlaunch.Task
import com.tencent.wemeet.sdk.wmlaunch.VmLaunchManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ConcurrentHashMap

@RunWith(RobolectricTestRunner::class)
class LoadLibraryTaskTest {

    /**
     * Holds one result per task name; a later report for the same name replaces the earlier one.
     */
    private val results = ConcurrentHashMap<String, Int>()

    @Before
    fun setUp() {
        // Clears the loads and missing libraries recorded by earlier tests, and sends loading
        // through the system loader so the shadow sees every call.
        ShadowSystemLibraryLoader.reset()
        LibraryLoader.global = LibraryLoader.SYSTEM
    }

    private fun run(project: Project) {
        project.addOnProjectExecuteListener(object : OnProjectExecuteListener {
            override fun onProjectStart() {}
            override fun onTaskFinish(taskName: String?, result: Int) {
                results[taskName!!] = result
            }
            override fun onProjectFinish() {}
        })
        VmLaunchManager.getInstance(RuntimeEnvironment.getApplication())!!.run {
            addProject(project)
            start()
        }
        val deadline = System.currentTimeMillis() + 20_000
        // The deadline keeps a project that never finishes from hanging the test, and the
        // assertion afterwards turns that case into a failure.
        while (!project.isFinished && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(project.isFinished)
    }

    @Test
    fun coreLibrariesLoadInOrderBeforeTheLazyOnes() {
        val load = LoadLibraryTask()
        val lazy = LazyLoadLibraryTask()
        // The lazy task runs after load, so it depends on load's result.
        run(Project.Builder().add(load).add(lazy).after(load).create())

        assertEquals(
            listOf(
                "xcast", "wemeet_base", "wemeet_plugins", "wemeet_sdk", "wemeet_framework",
                "wemeet_module_api", "wemeet_app_sdk", "ImSDK_wemeet", "xnn_invoker", "YTCLGLUploader"
            ),
            ShadowSystemLibraryLoader.getLoadedLibraries()
        )
    }

    @Test
    fun aMissingCoreLibraryFailsTheTaskAndSkipsWhatNeedsIt() {
        ShadowSystemLibraryLoader.setMissing("wemeet_sdk")
        val load = LoadLibraryTask()
        val lazy = LazyLoadLibraryTask()
        run(Project.Builder().add(load).add(lazy).after(load).create())

        // With wemeet_sdk missing, only the three libraries before it get loaded. LoadLibraryTask
        // fails, and LazyLoadLibraryTask, which depends on it, is skipped rather than run.
        assertEquals(Task.RESULT_FAILED, results["LoadLibraryTask"])
        assertEquals(Task.RESULT_SKIPPED, results["LazyLoadLibraryTask"])
        assertEquals(listOf("xcast", "wemeet_base", "wemeet_plugins"), ShadowSystemLibraryLoader.getLoadedLibraries())
    }
}
