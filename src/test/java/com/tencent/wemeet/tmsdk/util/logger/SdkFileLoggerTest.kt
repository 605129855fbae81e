package com.tencent.wemeet.tmsdk.util.logger

import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.constant.FileConstants
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Where the SDK logs to its own file (before its service is connected), each line is written to
 * the SDK's log file on the file logger's own thread.
 *
 * The logger keeps the folder of the process's first application, so it runs in a sandbox of its
 * own (keyed by a package with no classes), as the logger's process does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.tencent.wemeet.tmsdk.util.logger.fileloggerprocess"])
class SdkFileLoggerTest {

    @After
    fun tearDown() = SdkFileLogger.stopLogFile()

    @Test
    fun anErrorLoggedWithAThrowableKeepsItsStackTraceInTheFile() {
        AppGlobals.init(RuntimeEnvironment.getApplication())
        // as the SDK's service starts it (WeMeetService.onCreate)
        SdkFileLogger.startLogFile()
        SdkFileLogger.error(IllegalStateException("disk gone")) { "save failed" }
        val dir = FileConstants.getDebugLogDir(AppGlobals.application)
        fun written() = dir.listFiles().orEmpty().filter { it.name.contains("wemeet_sdk_") }.joinToString("") { it.readText() }
        val until = System.nanoTime() + 5_000_000_000L
        while (!written().contains("save failed") && System.nanoTime() < until) Thread.sleep(20)
        val text = written()
        assertTrue(text, text.contains("save failed"))
        assertTrue(text, text.contains("java.lang.IllegalStateException: disk gone"))
    }
}
