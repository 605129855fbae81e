/*
 * Runs small task graphs through VmLaunchManager and checks ordering, threading and failure
 * handling. Step records its name and thread in shared synchronized collections and can be made to
 * throw. runUntilFinished attaches a listener that stores each task's result and starts the
 * manager. It then pumps the main looper until the project reports finished or 20 seconds pass,
 * because UI tasks run only when that looper is idled.
 */
package com.tencent.wemeet.sdk.wmlaunch

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class ProjectTest {

    /**
     * Synchronized because non-UI tasks add to these from worker threads while the test thread
     * reads them.
     */
    private val order = Collections.synchronizedList(mutableListOf<String>())
    private val results = Collections.synchronizedMap(mutableMapOf<String, Int>())

    /**
     * Inner so that run can write to the test's order list, and the thread field lets the tests
     * tell main-thread tasks from background ones.
     */
    private inner class Step(name: String, ui: Boolean = false, private val fail: Boolean = false) : Task(name, ui) {
        var thread: Thread? = null
        override fun run() {
            thread = Thread.currentThread()
            order.add(name)
            if (fail) throw IllegalStateException("$name failed")
        }
    }

    private fun runUntilFinished(project: Project) {
        project.addOnProjectExecuteListener(object : OnProjectExecuteListener {
            override fun onProjectStart() {}
            override fun onTaskFinish(taskName: String?, result: Int) {
                results[taskName!!] = result
            }
            override fun onProjectFinish() {}
        })
        val manager = VmLaunchManager.getInstance(RuntimeEnvironment.getApplication())!!
        manager.addProject(project)
        manager.start()
        val deadline = System.currentTimeMillis() + 20_000
        // UI tasks are posted to the main looper, which runs nothing until idled. Without idling
        // here they would never run, and the loop would only end at the deadline.
        while (!project.isFinished && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("project did not finish", project.isFinished)
    }

    @Test
    fun taskRunsOnlyAfterAllItsPredecessorsAndUiTasksOnTheMainThread() {
        val a = Step("a")
        val b = Step("b", ui = true)
        val c = Step("c")
        val join = Step("join", ui = true)
        // after binds to the task added just before it, so c waits for a and join waits for b and
        // c, while a and b have no predecessor.
        val project = Project.Builder().add(a).add(b).add(c).after(a).add(join).after(b, c).create()

        runUntilFinished(project)

        assertEquals(4, order.size)
        // Only c's position relative to a is fixed; b may run before or after either of them.
        assertTrue(order.indexOf("c") > order.indexOf("a"))
        assertEquals("join", order.last())
        assertEquals(Looper.getMainLooper().thread, b.thread)
        assertEquals(Looper.getMainLooper().thread, join.thread)
        // Non-UI tasks run on a thread other than the main one.
        assertTrue(a.thread != Looper.getMainLooper().thread)
    }

    @Test
    fun tasksAfterAFailedTaskAreSkippedAndTheGraphStillFinishes() {
        val load = Step("load", fail = true)
        val install = Step("install")
        val createVm = Step("createVm", ui = true)
        val copy = Step("copy")
        // install waits on load, createVm waits on install and copy, and copy has no predecessor.
        val project = Project.Builder().add(load).add(install).after(load).add(copy)
            .add(createVm).after(install, copy).create()

        runUntilFinished(project)

        // The failure of load skips install, and the skip carries on to createVm even though copy
        // succeeded. Skipped tasks never run, so order holds only load and copy.
        assertEquals(Task.RESULT_FAILED, results["load"])
        assertEquals(Task.RESULT_SKIPPED, results["install"])
        assertEquals(Task.RESULT_SKIPPED, results["createVm"])
        assertEquals(Task.RESULT_SUCCESS, results["copy"])
        assertEquals(setOf("load", "copy"), order.toSet())
    }
}
