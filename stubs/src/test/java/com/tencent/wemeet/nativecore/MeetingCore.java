// Stand-in for the native meeting core (the .so libraries behind the meeting SDK's `external fun`s).
// It computes no meeting logic: it hands out handles for services and view models, records what
// the Kotlin side hands it (view-model types, actions with their Variant, service calls, events
// subscribed, statistics, alert answers), and lets a test or the start example push a property,
// a state, an alert or an event back the way the core would.
package com.tencent.wemeet.nativecore;

import com.tencent.wemeet.sdk.appcommon.Service;
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel;
import com.tencent.wemeet.sdk.appcommon.Variant;
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates;
import com.tencent.wemeet.module.loader.ModuleLoadApi;
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime;
import com.tencent.wemeet.sdk.appcommon.modularization.internal.ModuleRuntimeRegistry;
import com.tencent.wemeet.sdk.module.ModuleInfo;
import com.tencent.wemeet.sdk.module.ModuleManager;
import com.tencent.wemeet.sdk.module.ModuleUpdateStateListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class MeetingCore {

    /** One call from the Kotlin side: what was called, on which handle, with which values. */
    public static final class Call {
        public final String name;
        public final long ref;
        public final int id;
        public final Variant params;

        Call(String name, long ref, int id, Variant params) {
            this.name = name;
            this.ref = ref;
            this.id = id;
            this.params = params == null ? null : params.copy();
        }

        @Override
        public String toString() {
            return name + "(ref=" + ref + ", id=" + id + ", params=" + params + ")";
        }
    }

    private static final AtomicLong nextHandle = new AtomicLong(0x1000);

    /** view model handle -> its type */
    private static final Map<Long, Integer> viewModelTypes = new HashMap<>();
    /** service handle -> service type (-1 for a router service) */
    private static final Map<Long, Integer> serviceTypes = new HashMap<>();
    /** service handle -> the module's service provider handle */
    private static final Map<Long, Long> serviceProviders = new HashMap<>();
    private static final List<Call> calls = new ArrayList<>();

    private MeetingCore() {}

    static synchronized long newHandle() {
        return nextHandle.incrementAndGet();
    }

    static synchronized void record(String name, long ref, int id, Variant params) {
        calls.add(new Call(name, ref, id, params));
    }

    static synchronized long buildViewModel(long provider, int type) {
        long handle = newHandle();
        viewModelTypes.put(handle, type);
        // recorded under the new view model's handle
        record("buildViewModel", handle, type, null);
        return handle;
    }

    static synchronized long getService(long provider, int type) {
        for (Map.Entry<Long, Long> e : serviceProviders.entrySet()) {
            if (e.getValue() == provider && serviceTypes.get(e.getKey()) == type) {
                return e.getKey();
            }
        }
        long handle = newHandle();
        serviceTypes.put(handle, type);
        serviceProviders.put(handle, provider);
        return handle;
    }

    /** App common (the core's shared part) has loaded: the core tells the Kotlin side through AppCommonStates. */
    public static void appCommonLoaded() {
        AppCommonStates.INSTANCE.setAppCommonLoaded();
    }

    /**
     * The core's start-up, when it is handed the application's assets (just before the
     * application view model is built): it loads the app module and then each module installed in
     * ModuleManager.internal, as the core loads a module: its library through ModuleLoadApi.load,
     * its runtime object through ModuleLoadApi.getRuntime, then the runtime's onModuleLoaded.
     * A module whose library fails to load or whose runtime class is absent is skipped.
     */
    public static void startUp() {
        loadModule(runtime("app"));
        Map<String, ModuleInfo> installed;
        try {
            installed = new HashMap<>(ModuleManager.Companion.getInternal().getModules());
        } catch (NullPointerException noModuleSystem) {
            return;
        }
        for (Map.Entry<String, ModuleInfo> module : installed.entrySet()) {
            String name = module.getKey();
            java.io.File path = module.getValue().getFilePath();
            ModuleLoadApi.INSTANCE.load(name, path == null ? "" : path.getPath());
            ModuleInfo loaded = ModuleManager.Companion.getInternal().getModules().get(name);
            ModuleRuntime runtime = loaded != null && loaded.getState() == ModuleUpdateStateListener.LOAD_FINISH ? runtime(name) : null;
            if (runtime != null) {
                loadModule(runtime);
                synchronized (MeetingCore.class) {
                    startUpModules.add(runtime);
                }
            }
        }
    }

    /** The modules the start-up loaded (the app module and the installed ones), in load order. */
    private static final List<ModuleRuntime> startUpModules = new ArrayList<>();

    /** The runtime object of module [name], asked for as the core does, by its class name; null when absent. */
    private static ModuleRuntime runtime(String name) {
        try {
            return (ModuleRuntime) ModuleLoadApi.INSTANCE.getRuntime(name, runtimeClassName(name));
        } catch (ReflectiveOperationException | RuntimeException absent) {
            return null;
        }
    }

    /**
     * The runtime class of a module as its library names it: the app module's in sdk/modules,
     * the others as `module/<name without underscores>/modules/<Name>ModuleRuntime`.
     */
    static String runtimeClassName(String name) {
        switch (name) {
            case "app": return "com/tencent/wemeet/sdk/modules/AppModuleRuntime";
            case "virtual_bk": return "com/tencent/wemeet/module/videovirtualbackground/modules/VideoVirtualBackgroundModuleRuntime";
            case "tool_box_annotation": return "com/tencent/wemeet/module/toolba/modules/ToolBaModuleRuntime";
            default:
                StringBuilder type = new StringBuilder();
                for (String part : name.split("_")) {
                    type.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
                }
                return "com/tencent/wemeet/module/" + name.replace("_", "") + "/modules/" + type + "ModuleRuntime";
        }
    }

    /** The SDK's process ends: the modules the start-up loaded are unloaded. */
    public static void shutDown() {
        List<ModuleRuntime> loaded;
        synchronized (MeetingCore.class) {
            loaded = new ArrayList<>(startUpModules);
            startUpModules.clear();
        }
        for (ModuleRuntime runtime : loaded) {
            if (runtime.isLoaded()) runtime.onModuleUnloaded();
        }
    }

    /**
     * Loads a module the way the core does: hands the runtime its provider handles. A module
     * loaded again under a name (a test's load after the start-up's) replaces the earlier load.
     */
    public static void loadModule(ModuleRuntime runtime) {
        if (runtime == null) return;
        try {
            ModuleRuntimeRegistry.INSTANCE.getOrThrow(runtime.getModuleName()).onModuleUnloaded();
        } catch (ModuleRuntimeRegistry.ModuleNotFoundException notLoaded) {
            // the first load of this name
        }
        long serviceProvider = newHandle();
        synchronized (MeetingCore.class) {
            moduleServiceProviders.put(runtime.getModuleName(), serviceProvider);
        }
        runtime.onModuleLoaded(serviceProvider, newHandle());
    }

    /** module name -> the service provider handle the core handed its runtime */
    private static final Map<String, Long> moduleServiceProviders = new HashMap<>();

    /** The handle of service [type] of module [moduleName] (the same one the module's runtime gets). */
    public static synchronized long serviceRef(String moduleName, int type) {
        Long provider = moduleServiceProviders.get(moduleName);
        if (provider == null) throw new IllegalStateException("module not loaded: " + moduleName);
        return getService(provider, type);
    }

    public static synchronized List<Call> calls() {
        return Collections.unmodifiableList(new ArrayList<>(calls));
    }

    public static synchronized List<Call> calls(String name) {
        List<Call> result = new ArrayList<>();
        for (Call c : calls) {
            if (c.name.equals(name)) result.add(c);
        }
        return result;
    }

    public static synchronized Integer viewModelType(long handle) {
        return viewModelTypes.get(handle);
    }

    public static synchronized Integer serviceType(long handle) {
        return serviceTypes.get(handle);
    }

    public static synchronized void reset() {
        calls.clear();
        answers.clear();
        actionAnswers.clear();
        boundProperties.clear();
    }

    /** Pushes property [prop] of view model [vmRef], as the core does when the value changes. */
    public static boolean pushProperty(long vmRef, int prop, Variant value) {
        return StatefulViewModel.onNativePropChanged(vmRef, prop, value);
    }

    public static boolean pushState(long vmRef, Variant state) {
        return StatefulViewModel.onNativeStateChanged(vmRef, state);
    }

    /** Asks view model [vmRef] to show an alert/toast/loading view; [callback] answers come back as "interactive" calls. */
    public static Object showUI(long vmRef, int uiType, Variant param, long callback) {
        return StatefulViewModel.onNativeShowUI(vmRef, uiType, param, callback);
    }

    public static Variant callView(long vmRef, int func, Variant params) {
        return StatefulViewModel.onNativeCall(vmRef, func, params);
    }

    /** Raises event [eventId] of service [serviceRef]. */
    public static int raiseEvent(long serviceRef, int eventId, Variant params) {
        return Service.onNativeEvent(serviceRef, eventId, params);
    }

    /** "serviceType:func" -> what the core writes into that call's result */
    private static final Map<String, Variant> answers = new HashMap<>();

    /** Sets what the core answers to function [func] of services of [serviceType] (theme queries). */
    public static synchronized void answer(int serviceType, int func, Variant result) {
        answers.put(serviceType + ":" + func, result.copy());
    }

    /** "viewModelType:action" -> what the core writes into that action's parameter map */
    private static final Map<String, Variant> actionAnswers = new HashMap<>();

    /** Sets what the core writes into the parameter map of [action] of view models of [viewModelType]. */
    public static synchronized void answerAction(int viewModelType, int action, Variant result) {
        actionAnswers.put(viewModelType + ":" + action, result.copy());
    }

    static synchronized Variant actionAnswerFor(long vmRef, int action) {
        Integer type = viewModelTypes.get(vmRef);
        return type == null ? null : actionAnswers.get(type + ":" + action);
    }

    /** "viewModelType:prop" -> the core's current value of that property */
    private static final Map<String, Variant> boundProperties = new HashMap<>();

    /**
     * Sets the core's current value of property [prop] of view models of [viewModelType]: the core
     * hands it to a view model as soon as its view binds the property (before the view's first layout).
     */
    public static synchronized void propertyAtBind(int viewModelType, int prop, Variant value) {
        boundProperties.put(viewModelType + ":" + prop, value.copy());
    }

    static synchronized Variant propertyAtBindFor(long vmRef, int prop) {
        Integer type = viewModelTypes.get(vmRef);
        Variant value = type == null ? null : boundProperties.get(type + ":" + prop);
        return value == null ? null : value.copy();
    }

    static synchronized Variant answerFor(long serviceRef, int func) {
        Integer type = serviceTypes.get(serviceRef);
        return type == null ? null : answers.get(type + ":" + func);
    }
}
