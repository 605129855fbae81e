/*
 * Runs UiKitManager against the MeetingCore test double. The test queues a reply for call 1 of
 * service type 19, calls init, and then raises event 0 on the subscribed service. It then checks
 * which calls follow, how often loader caches are cleared and which views are told. setUp reloads
 * the app module and resets two private fields by reflection so that init runs as a first init;
 * tearDown unloads the module again. The events show that the first successful load only fills the
 * theme list and a failed one changes nothing. Later successful ones clear caches and notify
 * registered views, and changeCurrentTheme sends call 5 with the theme id.
 */
package com.tencent.wemeet.uikit.theme

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.uikit.loader.protocol.IImageLoader
import com.tencent.wemeet.uikit.loader.protocol.IResourceLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Theme loaders: the ui kit asks the core's ui kit service for its theme, and a later theme
 * switch clears the loaders' caches and tells the registered views.
 */
@RunWith(RobolectricTestRunner::class)
class UiKitManagerTest {

    /**
     * A module config with empty router and view mappings is enough for MeetingCore.loadModule;
     * UiKitWidgetsTest reuses AppRuntime.
     */
    object AppConfig : ModuleRuntime.ModuleConfig {
        override val moduleName = ModuleRuntime.APP_MODULE_NAME
        override val routerMapping = object : RouterMapping() {
            override val SCHEME_MAP: Map<String, Class<*>> = emptyMap()
        }
        override val viewMapping = object : ViewMapping() {
            override val viewMapping: Map<LayoutId, Int> = emptyMap()
        }
    }

    object AppRuntime : ModuleRuntime(AppConfig)

    /**
     * Loads no images, so init needs no theme files.
     */
    private object NoImages : IImageLoader {
        override suspend fun batchLoadDrawableFromFile(context: Context, filePathList: List<String>, width: Int, height: Int) =
            emptyList<Drawable>()

        override suspend fun loadDrawableFromFile(context: Context, filePath: String, width: Int, height: Int): Drawable? = null

        override suspend fun loadNinePatchDrawable(context: Context, filePath: String): Drawable? = null

        override fun loadFileToImageView(context: Context, imageView: ImageView, filePath: String) {}
    }

    @Before
    fun setUp() {
        MeetingCore.reset()
        MeetingCore.loadModule(AppRuntime)
        // an earlier test class's init leaves the manager subscribed and loaded: start it afresh
        for ((name, value) in listOf("uikitService" to null, "mHasInit" to false)) {
            // Sets the fields on the object's single instance; each name must match a declared
            // field, or getDeclaredField throws NoSuchFieldException.
            UiKitManager::class.java.getDeclaredField(name).apply { isAccessible = true }.set(UiKitManager, value)
        }
    }

    @After
    fun tearDown() {
        AppRuntime.onModuleUnloaded()
    }

    @Test
    fun initAsksTheCoreAndOnlyALaterSuccessfulEventSwitchesTheTheme() {
        var cleared = 0
        val notified = mutableListOf<String>()
        UiKitManager.registerLoader(object : IResourceLoader {
            override fun clearCache() {
                cleared++
            }
        })
        val view = object : IThemeView {
            override var currentTheme = ThemeData("light", "Light")
            override fun onThemeChanged() {
                notified.add("changed")
            }
        }
        UiKitManager.registerThemeUpdateEvent(view)

        // This reply answers call 1 on service type 19, which is only seen after the first load
        // event; its current id and theme list become currentTheme and themeList.
        MeetingCore.answer(19, 1, Variant.ofMap(
            "current" to "dark",
            "themes" to Variant.ofList(
                Variant.ofMap("id" to "light", "name" to "Light"),
                Variant.ofMap("id" to "dark", "name" to "Dark")
            )
        ))
        UiKitManager.init(RuntimeEnvironment.getApplication(), NoImages)

        // single fails if init subscribed event 0 on a type 19 service more than once or not at
        // all.
        val service = MeetingCore.calls("subscribe").single { it.id == 0 && MeetingCore.serviceType(it.ref) == 19 }.ref
        assertTrue(MeetingCore.calls("call").any { it.ref == service && it.id == 0 })

        // the core reports the first load: the theme is queried, nothing is notified
        MeetingCore.raiseEvent(service, 0, Variant.ofMap("result" to true))
        assertTrue(MeetingCore.calls("call").any { it.ref == service && it.id == 1 })
        assertEquals(0, cleared)
        assertEquals(emptyList<String>(), notified)
        assertEquals(ThemeData("dark", "Dark"), UiKitManager.currentTheme)
        assertEquals(listOf("light", "dark"), UiKitManager.themeList.map { it.id })

        // a failed switch changes nothing
        MeetingCore.raiseEvent(service, 0, Variant.ofMap("result" to false))
        assertEquals(0, cleared)

        // a later successful event is a theme switch
        MeetingCore.raiseEvent(service, 0, Variant.ofMap("result" to true))
        // One registered loader gives one clear per theme switch.
        assertEquals(1, cleared)
        assertEquals(listOf("changed"), notified)

        UiKitManager.unRegisterThemeUpdateEvent(view)
        UiKitManager.changeCurrentTheme("dark")
        val switch = MeetingCore.calls("call").last { it.ref == service }
        // The switch is call 5 on the same service, carrying the id under theme_id.
        assertEquals(5, switch.id)
        assertEquals("dark", switch.params.asMap().getString("theme_id"))

        MeetingCore.raiseEvent(service, 0, Variant.ofMap("result" to true))
        // The view was unregistered first, so this switch adds nothing to notified.
        assertEquals(listOf("changed"), notified)
    }
}
