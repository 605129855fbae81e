package com.tencent.wemeet.sdk.appcommon.modularization

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.toBundle
import com.tencent.wemeet.sdk.appcommon.modularization.internal.ModuleRuntimeRegistry
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The Java side of one module of the native core: its services, view models, pages (router
 * mapping) and extension views (view mapping).
 *
 * The core calls [onModuleLoaded] once it has loaded the module; from then on the runtime is
 * registered under its module name and [getService] and view model creation work.
 */
abstract class ModuleRuntime(val config: ModuleConfig) {

    interface ModuleConfig {
        val moduleName: String
        val routerMapping: RouterMapping
        val viewMapping: ViewMapping
    }

    val moduleName: String get() = config.moduleName

    private var serviceProvider: ServiceProvider? = null

    private var viewModelProvider: ViewModelProvider? = null

    private val services = HashMap<Int, Service>()

    /** Creates the views the core asks this module for; handed the core's extension view service on each load. */
    var extensionViewService: ExtensionViewService = ExtensionViewService(config.viewMapping, config.moduleName)
        private set

    val isLoaded: Boolean get() = serviceProvider != null

    /**
     * Called by the native core when it has loaded this module, with the handles of the module's
     * service and view model providers.
     */
    fun onModuleLoaded(serviceProviderRef: Long, viewModelProviderRef: Long) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "module loaded: $moduleName", null, "unknown_file", "unknown_method", 0)
        serviceProvider = ServiceProvider(serviceProviderRef)
        viewModelProvider = ViewModelProvider(viewModelProviderRef)
        ModuleRuntimeRegistry.register(moduleName, this)
        routerService.subscribe(ROUTER_EVENT_OPEN_PAGE, Service.OnEventCallback { openPage(it) })
        extensionViewService = ExtensionViewService(config.viewMapping, config.moduleName)
        // a module that maps no views has no extension views: its service of that number is its own (tm_sdk's in-meeting service)
        if (config.viewMapping.viewMapping.isNotEmpty()) extensionViewService.initNativeExtensionView(getService(EXTENSION_VIEW_SERVICE_TYPE))
    }

    fun onModuleUnloaded() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "module unloaded: $moduleName", null, "unknown_file", "unknown_method", 0)
        routerService.unsubscribe(ROUTER_EVENT_OPEN_PAGE)
        extensionViewService.unInitNativeExtensionView()
        ModuleRuntimeRegistry.unregister(moduleName, this)
        synchronized(services) { services.clear() }
        serviceProvider = null
        viewModelProvider = null
    }

    private fun requireServiceProvider(): ServiceProvider =
        serviceProvider ?: throw ModuleRuntimeRegistry.ModuleNotInitException(moduleName)

    @get:JvmName("routerService")
    val routerService: Service
        get() = getRouterService()

    fun getRouterService(): Service = getService(ROUTER_SERVICE_TYPE)

    fun getService(type: Int): Service = synchronized(services) {
        services.getOrPut(type) {
            val provider = requireServiceProvider()
            if (type == ROUTER_SERVICE_TYPE) provider.getRouterService() else provider.getService(type)
        }
    }

    /** A native handle of a new view model of [type] of this module. */
    internal fun buildViewModel(type: Int): Long {
        val provider = viewModelProvider ?: throw ModuleRuntimeRegistry.ModuleNotInitException(moduleName)
        return provider.buildViewModel(type)
    }

    /**
     * The core's answer to a navigate call: opens the page the router mapping names for "path",
     * with "params" as its navigator context.
     */
    internal fun openPage(params: Variant.Map) {
        val context: Context = AppGlobals.topActivity ?: AppGlobals.application
        val intent = pageIntent(context, params) ?: return
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /** The intent of the page for an open-page request; null when this module has no such page. */
    internal fun pageIntent(context: Context, params: Variant.Map): Intent? {
        val path = params.getString("path")
        val target = config.routerMapping.getTargetClass(path)
        if (target == null) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "no page for $path in module $moduleName", null, "unknown_file", "unknown_method", 0)
            return null
        }
        val intent = Intent(context, target)
        val navigatorContext = Variant.newMap()
        navigatorContext["router_params"] = params.getOrNull("params")?.copy() ?: Variant.newMap()
        // the pages read their router parameters as intent extras too
        params.getOrNull("params")?.takeIf { it.type() == Variant.TYPE_MAP }?.let { intent.putExtras(it.asMap().toBundle()) }
        navigatorContext["path"] = path
        intent.putExtra(NavigatorContexts.KEY_NAVIGATOR_CONTEXT_ID, NavigatorContexts.addNavigatorContext(navigatorContext))
        if (params.has("intent_flags")) {
            intent.addFlags(params.getInt("intent_flags"))
        }
        return intent
    }

    override fun toString(): String = "ModuleRuntime($moduleName)"

    companion object {
        /** The router service's type, apart from the module's numbered services. */
        const val ROUTER_SERVICE_TYPE = -1

        /** Router event: the core asks for a page to be opened. */
        const val ROUTER_EVENT_OPEN_PAGE = 0

        /** A module's extension view service (the type `BreakoutRoomServiceDefine.kExtensionViewService` names). */
        const val EXTENSION_VIEW_SERVICE_TYPE = 2

        const val APP_MODULE_NAME = "app"

        /** The application module's runtime. */
        @JvmStatic
        val app: ModuleRuntime
            get() = ModuleRuntimeRegistry.getOrThrow(APP_MODULE_NAME)
    }
}
