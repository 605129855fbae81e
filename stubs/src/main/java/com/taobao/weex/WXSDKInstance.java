// Stand-in for a Weex page instance (the Weex SDK and its JS engine are not served). It renders
// nothing; it keeps the bundle it was asked to render and calls module methods as the JS bridge
// would: the @JSMethod of the module registered under the name, with the given arguments.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WXSDKInstance {
    private final Context context;
    private final Map<String, WXModule> modules = new HashMap<>();
    private IWXRenderListener renderListener;
    private String bundleUrl;
    private boolean rendered;
    private final Map<String, Map<String, Object>> globalEvents = new HashMap<>();

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy flag) {
        bundleUrl = url;
        rendered = true;
        if (renderListener != null) {
            RenderContainer container = new RenderContainer(context);
            renderListener.onViewCreated(this, container);
            renderListener.onRenderSuccess(this, 0, 0);
        }
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       WXRenderStrategy flag) {
        renderByUrl(pageName, template, options, jsonInitData, flag);
    }

    public boolean isRendered() {
        return rendered;
    }

    /** A global event sent to the page's script; kept by name (the last one) here. */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        globalEvents.put(eventName, params);
    }

    public boolean hasGlobalEvent(String eventName) {
        return globalEvents.containsKey(eventName);
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : modules.values()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        modules.clear();
        rendered = false;
    }

    /** Calls a module method as a page's script would: weex.requireModule(name)[method](args). */
    public Object callModuleMethod(String moduleName, String methodName, Object... args) throws Exception {
        WXModule module = modules.get(moduleName);
        if (module == null) {
            Class<? extends WXModule> moduleClass = WXSDKEngine.getModule(moduleName);
            if (moduleClass == null) {
                throw new IllegalArgumentException("module not registered: " + moduleName);
            }
            module = moduleClass.getDeclaredConstructor().newInstance();
            module.mWXSDKInstance = this;
            modules.put(moduleName, module);
        }
        for (Method method : module.getClass().getMethods()) {
            JSMethod annotation = method.getAnnotation(JSMethod.class);
            if (annotation == null) {
                continue;
            }
            String name = "_".equals(annotation.alias()) ? method.getName() : annotation.alias();
            if (name.equals(methodName) && method.getParameterTypes().length == args.length) {
                return method.invoke(module, args);
            }
        }
        throw new NoSuchMethodException(moduleName + "." + methodName);
    }
}
