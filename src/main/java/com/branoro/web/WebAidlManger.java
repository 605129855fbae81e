package com.branoro.web;

import android.content.Context;

import com.branoro.web.impl.IApplicationImpl;
import com.branoro.web.impl.IImImpl;
import com.branoro.web.impl.IModuleImpl;
import com.branoro.web.impl.IPluginImpl;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The web container's link to the app's services (user, modules, plugins, IM, wallet). The
 * container runs in the app's process here, so binding connects at once and getInterface() hands
 * the in-process implementations; a service the app has not set (wallet) is null.
 */
public final class WebAidlManger {

    public interface ServiceConnectionListener {
        void onServiceConnected();

        void onServiceDisconnected();
    }

    /** The services of one connection. */
    public static final class WebInterface {
        private IIm iim = new IImImpl();
        private IPlugin iPlugin = new IPluginImpl();
        private IApplication iApplication = new IApplicationImpl();
        private IModule iModule = new IModuleImpl();
        private IWallet iWallet;

        public IIm getIIM() {
            return iim;
        }

        public void setIIM(IIm iim) {
            this.iim = iim;
        }

        public IPlugin getIPlugin() {
            return iPlugin;
        }

        public IApplication getIApplication() {
            return iApplication;
        }

        public IModule getIModule() {
            return iModule;
        }

        public IWallet getIWallet() {
            return iWallet;
        }

        public void setIWallet(IWallet iWallet) {
            this.iWallet = iWallet;
        }
    }

    private static final WebInterface INTERFACE = new WebInterface();
    private static final CopyOnWriteArrayList<ServiceConnectionListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile boolean connected;

    private WebAidlManger() {
    }

    public static void bindService(Context context, ServiceConnectionListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
        connected = true;
        if (listener != null) {
            listener.onServiceConnected();
        }
    }

    public static void unregisterServiceConnectionListener(ServiceConnectionListener listener) {
        LISTENERS.remove(listener);
    }

    public static boolean isConnected() {
        return connected;
    }

    public static WebInterface getInterface() {
        return INTERFACE;
    }
}
