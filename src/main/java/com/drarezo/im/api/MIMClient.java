/*
 * A static facade over SDK-wide state: the application context, the connect option, the body
 * converter factory, a registry of managers keyed by interface, and the session loaders. init must
 * run first, because getManager throws until the managers are registered. Connection work is
 * handed to ConnectUtil and ConnectManager, listeners go to ListenerManager, and the status is
 * read from ImStatus.
 */
package com.drarezo.im.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.drarezo.im.api.listener.ImListener;
import com.drarezo.im.api.loader.SessionLoader;
import com.drarezo.im.api.manager.BralaLinManager;
import com.drarezo.im.api.manager.ChatSessionManager;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.manager.MessageDao;
import com.drarezo.im.api.manager.MiXinManager;
import com.drarezo.im.api.manager.MmkvManager;
import com.drarezo.im.api.manager.MuteDecorator;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.im.api.utils.ConnectUtil;
import com.drarezo.im.core.ConnectManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.bralalin.ImStatus;
import app.bralalin.ListenerManager;
import im.manager.BralaLinManagerImpl;
import im.manager.MiXinManagerImpl;
import im.manager.MmkvManagerImpl;

/**
 * Entry of the IM SDK: init with the app context, connect with an option, register listeners,
 * get the managers.
 */
public final class MIMClient {

    private static Context context;
    private static MIMSdkOption option;
    private static Converter.Factory converterFactory = new Converter.Factory();
    /**
     * A concurrent map, so registration and lookup may happen on different threads. Registering
     * the same interface again replaces the earlier impl.
     */
    private static final Map<Class<?>, Object> managers = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so loaders can be iterated while others register or unregister.
     */
    private static final List<SessionLoader> sessionLoaders = new CopyOnWriteArrayList<>();

    private MIMClient() {
    }

    public static void init(@NonNull Context ctx, @NonNull MIMSdkOption sdkOption) {
        // Only the application context is kept, so the static field does not hold on to a screen.
        context = ctx.getApplicationContext();
        option = sdkOption;
        // These four are registered on every init and replace any impl registered earlier for the
        // same interfaces. A custom impl has to be registered after init to stay.
        registerManager(MmkvManager.class, new MmkvManagerImpl());
        registerManager(MiXinManager.class, new MiXinManagerImpl());
        registerManager(BralaLinManager.class, new BralaLinManagerImpl());
        registerManager(SidManager.class, ChatSessionManager.get());
    }

    public static <T> void registerManager(Class<T> cls, T impl) {
        managers.put(cls, impl);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getManager(Class<T> cls) {
        Object m = managers.get(cls);
        if (m == null) throw new IllegalStateException(cls.getSimpleName() + " not registered, call MIMClient.init first");
        return (T) m;
    }

    public static void setConverterFactory(Converter.Factory factory) {
        converterFactory = factory;
    }

    public static Object convertBody(IMMessage message) {
        return converterFactory.msgBodyConverter(message.getType(), message.getSubType(), message.getBody());
    }

    /** Connects with the current option (see getBuilder) and keeps reconnecting until disconnect. */
    public static void connect() {
        ConnectUtil.connect(option);
    }

    public static void connect(MIMSdkOption sdkOption) {
        // Replaces the stored option, so getUsername, getAppKey and the other getters then report
        // this account.
        option = sdkOption;
        ConnectUtil.connect(sdkOption);
    }

    public static void disconnect() {
        ConnectUtil.release();
        // the next connect (a login after logout) is no repeat of the last one: the debounce lets it through
        ConnectUtil.INSTANCE.setLastThrottleTimeMill(0);
        ConnectManager.getInstance().disconnect();
    }

    public static StatusCode getStatus() {
        return ImStatus.getInstance().getStatus();
    }

    /** The current option, to change before the next connect. */
    public static MIMSdkOption getBuilder() {
        // Creates an empty option on demand, so callers can fill it before connect. init and
        // connect(option) replace it.
        if (option == null) option = new MIMSdkOption();
        return option;
    }

    public static Context getContext() {
        return context;
    }

    public static String getUsername() {
        // Null until an option exists. getAppKey and getEmpId behave the same way.
        return option == null ? null : option.username;
    }

    public static String getAppKey() {
        return option == null ? null : option.appKey;
    }

    public static String getEmpId() {
        return option == null ? null : option.empId;
    }

    public static boolean isDebug() {
        // False when there is no option.
        return option != null && option.debug;
    }

    /** Drops the stored messages, sessions and groups of the current user. */
    public static void clearData() {
        // Only stored data is cleared. Managers, listeners and session loaders stay registered.
        MessageDao.getInstance().clearAll();
        MuteDecorator.getInstance().clearAll();
        GroupManager.getInstance().clear();
    }

    /** Session lists reloaded on MuteDecorator.notifyChanged. */
    public static void registerSessionLoader(SessionLoader loader) {
        sessionLoaders.add(loader);
    }

    public static void unregisterSessionLoader(SessionLoader loader) {
        sessionLoaders.remove(loader);
    }

    public static List<SessionLoader> getSessionLoaders() {
        // Returns a copy, so changes to the returned list do not affect registration.
        return new ArrayList<>(sessionLoaders);
    }

    public static void registerListener(ImListener listener) {
        ListenerManager.getInstance().add(listener);
    }

    /** Registers the listener until the lifecycle is destroyed. */
    public static void registerListener(Lifecycle lifecycle, ImListener listener) {
        ListenerManager.getInstance().add(listener);
        // A null lifecycle makes this the same as the plain registerListener.
        if (lifecycle != null) {
            // This observer is never removed itself. On ON_DESTROY it only unregisters the
            // listener.
            lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) unregisterListener(listener);
            });
        }
    }

    public static void unregisterListener(ImListener listener) {
        ListenerManager.getInstance().remove(listener);
    }

    public static ListenerBuilder listener(ImListener listener) {
        return new ListenerBuilder(listener);
    }

    /**
     * Fluent form: listener(l).lifecycle(owner.getLifecycle()).register(). If lifecycle is not
     * set, the listener stays until it is removed by hand.
     */
    public static final class ListenerBuilder {
        private final ImListener listener;
        private Lifecycle lifecycle;

        ListenerBuilder(ImListener listener) {
            this.listener = listener;
        }

        public ListenerBuilder lifecycle(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
            return this;
        }

        public void register() {
            registerListener(lifecycle, listener);
        }
    }
}
