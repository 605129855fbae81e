/*
 * Application base class that keeps the app's locale and a font scale of 1 in force, and passes
 * app-wide lifecycle events on to registered listeners. onCreate stores the singleton, starts
 * logging and preferences, builds mLocaleContext from the saved locale and registers activity
 * tracking. createConfigurationContext refreshes mLocaleContext, and getResources compares against
 * it to decide whether to swap or rewrite the locale of the returned Resources. Listeners live in
 * mcAppCallbacksList, guarded by its own monitor; events go to a snapshot taken under that lock,
 * and startup is sticky, so listeners that register late still receive onAppStartup.
 */
package com.drarezo.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;
import androidx.multidex.MultiDexApplication;

import com.drarezo.base.util.CustomLocaleHelper;
import com.drarezo.log.MLog;
import com.drarezo.util.AppUtils;
import com.drarezo.util.LocaleHelper;

import app.core.AppEventHost;
import app.activity.ActivityStack;
import app.lifecycle.ActivityLifecycleReporter;
import app.lifecycle.AppLifecycleListener;
import app.lifecycle.AppStateHost;
import app.core.prefs.PreferencesProvider;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Application基类
 */

public abstract class BaseApplication extends MultiDexApplication implements AppEventHost, AppLifecycleListener, AppStateHost {
    /**
     * Assigned in onCreate, so it is null until the framework has created the application.
     */
    @SuppressLint("StaticFieldLeak")
    public static BaseApplication INSTANCE;
    /**
     * Guarded by synchronizing on the list itself, and every read and write below holds that lock.
     * ArrayList keeps duplicates, so a listener registered twice receives each event twice, and
     * one unregister removes only one copy.
     */
    public final ArrayList<AppLifecycleListener> mcAppCallbacksList = new ArrayList<>();
    /**
     * Set when onAppStartup runs, under the list lock; registerMcAppCallbacks checks it to replay
     * startup for late registrants.
     */
    public boolean mAppStartupStickyEvent = false;
    /**
     * Locale-bearing context that getResources compares against. It stays null until onCreate or
     * createConfigurationContext sets it, and while it is null getResources skips the locale
     * check.
     */
    public Context mLocaleContext;
    /**
     * True on API 24 and later; it gates the locale switch in getResources.
     */
    public final boolean proxyGetString = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

    @Nullable
    private Locale geLocale(Configuration configuration) {
        // Returns the first locale of the list, or null when the configuration carries none.
        LocaleListCompat locals = ConfigurationCompat.getLocales(configuration);
        return locals.isEmpty() ? null : locals.get(0);
    }

    public static BaseApplication getInstance() {
        return INSTANCE;
    }

    @Override
    public Context createConfigurationContext(Configuration overrideConfiguration) {
        // Apply the app locale when the configuration's first locale differs from it
        Locale customLocale = LocaleHelper.getLocale(this);
        final Locale globalLocale;
        // Only API 24 and later have a LocaleList; older releases expose the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = overrideConfiguration.getLocales();
            globalLocale = (localeList != null && !localeList.isEmpty()) ? localeList.get(0) : null;
        } else {
            globalLocale = overrideConfiguration.locale;
        }
        // Example: a configuration whose first locale is en-US and an app locale of fr-FR differ,
        // so fr-FR is written into the override before the context is built. An equal locale
        // leaves the configuration untouched.
        if (globalLocale == null || !globalLocale.equals(customLocale)) {
            overrideConfiguration.setLocale(customLocale);
        }
        // The created context is also kept as mLocaleContext, so later getResources calls compare
        // against this newest locale.
        mLocaleContext = super.createConfigurationContext(overrideConfiguration);
        return mLocaleContext;
    }

    public Context getLocaleContext() {
        return mLocaleContext;
    }

    @Override
    public Resources getResources() {
        // Getting application's resources
        Resources superRes = super.getResources();
        if (proxyGetString && mLocaleContext != null) {
            // Both sides reduce to their first locale. A null localLocale means the locale context
            // carries none, and then nothing is switched.
            Locale localLocale = geLocale(mLocaleContext.getResources().getConfiguration());
            Configuration configuration = superRes.getConfiguration();
            Locale globalLocale = geLocale(configuration);
            // Switch when the language or the country differs from the locale context
            if (localLocale != null
                    && (globalLocale == null ||
                    (!TextUtils.equals(localLocale.getLanguage(), globalLocale.getLanguage()) ||
                    !TextUtils.equals(localLocale.getCountry(), globalLocale.getCountry())))) {
                // Example: a locale context of zh-TW against resources in zh-CN shares the
                // language but differs in country, so the switch happens; en against en-US also
                // switches, because the empty country differs from US. On API 25 and later the
                // existing resources are wrapped rather than modified. Since proxyGetString
                // already requires API 24, the JELLY_BEAN_MR1 branch is reached only on API 24
                // itself, where the configuration is rewritten in place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    superRes = new LocaleHelper.ResourcesLocaleWrapper(mLocaleContext.getResources(), superRes);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    configuration.setLocale(localLocale);
                    superRes.updateConfiguration(configuration, superRes.getDisplayMetrics());
                } else {
                    configuration.locale = localLocale;
                    superRes.updateConfiguration(configuration, superRes.getDisplayMetrics());
                }
            }
        }
        // Runs on every call, whatever the locale outcome, so a user font scale such as 1.3 is
        // reset to 1 on the resources that are returned.
        if (superRes.getConfiguration().fontScale != 1) {
            Configuration fixFontConfiguration = superRes.getConfiguration();
            fixFontConfiguration.fontScale = 1;
            superRes.updateConfiguration(fixFontConfiguration, superRes.getDisplayMetrics());
        }
        return superRes;
    }

    public boolean isDebug() {
        return true;
    }

    @Override
    public boolean isAppBackground() {
        return AppStateHost.BackgroundQuery.queryAppBackground(this);
    }

    @Override
    public final void onAppBackground(long elapsedRealtime) {
        // Dispatches to a copy taken under the lock. Listeners can therefore register or
        // unregister inside the callback without a ConcurrentModificationException, and they run
        // without the lock held.
        for (AppLifecycleListener listener : copyCallbacks()) {
            listener.onAppBackground(elapsedRealtime);
        }
    }

    @Override
    public final void onAppForeground(@NonNull String topActivity, long elapsedRealtime) {
        for (AppLifecycleListener listener : copyCallbacks()) {
            listener.onAppForeground(topActivity, elapsedRealtime);
        }
    }

    @Override
    public final void onAppStartup() {
        final ArrayList<AppLifecycleListener> listeners;
        // The flag is set and the snapshot taken under one lock, so a listener registering at the
        // same time gets startup exactly once. Either it is in this snapshot, or it sees the flag
        // and replays startup itself.
        synchronized (mcAppCallbacksList) {
            mAppStartupStickyEvent = true;
            listeners = new ArrayList<>(mcAppCallbacksList);
        }
        for (AppLifecycleListener listener : listeners) {
            listener.onAppStartup();
        }
    }

    private ArrayList<AppLifecycleListener> copyCallbacks() {
        synchronized (mcAppCallbacksList) {
            return new ArrayList<>(mcAppCallbacksList);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A non-default font scale is reset through getResources before the change is passed on to
        // super.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published before the rest of initialisation, so code run by the init calls below can
        // already reach getInstance.
        INSTANCE = this;
        MLog.init(this, AppUtils.isApkDebugable(this));
        PreferencesProvider.init(this);
        //初始化语言
        mLocaleContext = CustomLocaleHelper.applySavedLocale(this);
        ActivityStack.registerLifecycleTracking(this);
        ActivityLifecycleReporter activityStateReporter = new ActivityLifecycleReporter();
        registerActivityLifecycleCallbacks(activityStateReporter);
        //切换手机夜间模式,默认的切换方式
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        MLog.appenderClose();
    }

    @Override
    public void registerMcAppCallbacks(@NonNull AppLifecycleListener callbacks) {
        synchronized (mcAppCallbacksList) {
            mcAppCallbacksList.add(callbacks);
            // Late registrants get the sticky startup event immediately. The callback runs while
            // the list lock is held, so it must not wait on another thread that needs this lock.
            if (mAppStartupStickyEvent) {
                callbacks.onAppStartup();
            }
        }
    }

    @Override
    public void unregisterMcAppCallbacks(@NonNull AppLifecycleListener callbacks) {
        synchronized (mcAppCallbacksList) {
            // Removes the first equal entry; a listener that was never registered is ignored.
            mcAppCallbacksList.remove(callbacks);
        }
    }
}
