/*
 * Checks the internal module manager under Robolectric. setUp swaps the library-load failure
 * handler for one that collects errors, and it attaches a LoadStatistics listener whose reporter
 * records each event's parameters. It then registers a fresh manager as the internal instance and
 * an empty one as the dynamic instance. Each test installs module metadata, starts a load, and
 * reads the module states, the shadow loader's loaded libraries, the recorded events and the
 * collected failures. tearDown puts the saved handler back and clears the app globals, so the
 * handler swap has to stay paired between setUp and tearDown.
 */
package com.tencent.wemeet.sdk.modules.common

import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.launch.ModuleList
import com.tencent.wemeet.sdk.launch.clearAppGlobals
import com.tencent.wemeet.sdk.libraryloader.LibraryLoader
import com.tencent.wemeet.sdk.libraryloader.ShadowSystemLibraryLoader
import com.tencent.wemeet.sdk.module.LibLoader
import com.tencent.wemeet.sdk.module.ModuleManager
import com.tencent.wemeet.sdk.module.ModuleMetaData
import com.tencent.wemeet.sdk.module.ModuleUpdateStateListener
import com.tencent.wemeet.sdk.modules.LoadStatistics
import com.tencent.wemeet.sdk.modules.StatReporter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InternalModuleManagerImplTest {

    private val events = mutableListOf<Map<String, String>>()
    private val failures = mutableListOf<Throwable>()
    private lateinit var defaultFailureHandler: LibLoader.LibraryLoadFailureHandler
    private lateinit var manager: InternalModuleManagerImpl

    @Before
    fun setUp() {
        AppGlobals.init(RuntimeEnvironment.getApplication())
        // Clears the shadow loader's state so the loaded-library list checked below starts empty
        // in each test.
        ShadowSystemLibraryLoader.reset()
        LibraryLoader.global = LibraryLoader.SYSTEM
        // The handler is a global on LibLoader, so the old one is kept here for tearDown to
        // restore.
        defaultFailureHandler = LibLoader.libraryLoadFailureHandler
        LibLoader.libraryLoadFailureHandler = object : LibLoader.LibraryLoadFailureHandler {
            override fun onLibraryLoadFailure(e: Throwable) {
                failures += e
            }
        }
        manager = InternalModuleManagerImpl()
        // Every load outcome reaches this reporter as a params map, and the tests read the
        // "success" key of the single recorded event.
        manager.registerStateListener(LoadStatistics(object : StatReporter {
            override fun stat(eventKey: String, params: Map<String, String>) {
                events += params
            }
        }))
        ModuleManager.setInternalInstance(manager)
        // No dynamic modules: ModuleLoadApi sends every load to the internal manager.
        ModuleManager.setDynamicInstance(InternalModuleManagerImpl())
    }

    @After
    fun tearDown() {
        LibLoader.libraryLoadFailureHandler = defaultFailureHandler
        clearAppGlobals()
    }

    @Test
    fun installRegistersEveryModuleAndTheCoreLoadsEachOneItsLibrary() {
        // Install finishes synchronously, because the states are checked right after startInstall
        // returns.
        manager.startInstall(ModuleList.normalModules)

        assertEquals(39, manager.modules.size)
        assertTrue(manager.modules.values.all { it.state == ModuleUpdateStateListener.INSTALL_FINISH })

        // The load goes through ModuleLoadApi with the installed file path, and the library
        // actually loaded is the module name plus "_module", as the next assertion shows.
        ModuleLoadApi.load("login", manager.modules.getValue("login").filePath!!.path)

        assertEquals(listOf("login_module"), ShadowSystemLibraryLoader.getLoadedLibraries())
        assertEquals(ModuleUpdateStateListener.LOAD_FINISH, manager.modules.getValue("login").state)
        assertEquals("true", events.single()["success"])
        assertTrue(failures.isEmpty())
    }

    @Test
    fun aMissingModuleLibraryStopsTheLoadAndGoesToTheFailureHandler() {
        ShadowSystemLibraryLoader.setMissing("vote_module")
        manager.startInstall(listOf(ModuleMetaData("vote", "3.0.105.46")))

        // The load stops at LOAD_LIB. The UnsatisfiedLinkError goes to the failure handler instead
        // of escaping the call, and exactly one event reports success as false.
        manager.startLoad("vote", "")

        assertTrue(failures.single() is UnsatisfiedLinkError)
        assertEquals(ModuleUpdateStateListener.LOAD_LIB, manager.modules.getValue("vote").state)
        assertEquals("false", events.single()["success"])
        assertTrue(ShadowSystemLibraryLoader.getLoadedLibraries().isEmpty())
    }
}
