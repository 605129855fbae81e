/*
 * AppCompat activity base that exposes its lifecycle to RxJava through an AndroidLifecycle
 * provider and lets subclasses opt in to a custom font scale and to dark mode. attachBaseContext
 * builds an override configuration carrying the font scale, and applyOverrideConfiguration fills
 * in the app locale whenever that configuration names none. With dark mode enabled, onCreate
 * applies the saved night mode, and onConfigurationChanged recreates the activity when the system
 * night flag disagrees with the delegate's local mode.
 */
package com.drarezo.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.drarezo.util.LocaleHelper;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;

import app.activity.DarkModeUtil;
import app.activity.FontScaleUtil;
import app.activity.LifecycleHost;

import java.util.Locale;

public abstract class LifecycleActivity extends AppCompatActivity implements LifecycleHost {
    /**
     * Scale used unless a subclass overrides isSupportFontScale to return true.
     */
    public static final float DEFAULT_FONT_SCALE = 1f;
    public final LifecycleProvider<Lifecycle.Event> provider = AndroidLifecycle.createLifecycleProvider(this);

    private Configuration updateConfigurationIfSupported(Configuration cfg) {
        // A locale already present in the configuration is kept; only an empty one is filled from
        // LocaleHelper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!cfg.getLocales().isEmpty()) {
                return cfg;
            }
        } else if (cfg.locale != null) {
            return cfg;
        }
        Locale locale = LocaleHelper.getLocale(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            cfg.setLocale(locale);
        } else {
            cfg.locale = locale;
        }
        return cfg;
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Every override configuration, including the one built in attachBaseContext, passes
        // through the locale fill-in first.
        super.applyOverrideConfiguration(updateConfigurationIfSupported(overrideConfiguration));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // A fresh Configuration has no locale, so this path always adds the app locale. The
        // override is applied here because the framework rejects it once resources have been read.
        Configuration configuration = new Configuration();
        configuration.fontScale = getFontScale();
        applyOverrideConfiguration(configuration);
    }

    @Override
    @NonNull
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return this.provider.bindToLifecycle();
    }

    @Override
    @NonNull
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull Lifecycle.Event event) {
        return this.provider.bindUntilEvent(event);
    }

    public float getFontScale() {
        if (isSupportFontScale()) {
            return FontScaleUtil.getFontScale();
        } else {
            return DEFAULT_FONT_SCALE;
        }
    }

    @NonNull
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    @NonNull
    public Observable<Lifecycle.Event> lifecycle() {
        return this.provider.lifecycle();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        int currentNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean currentDarkMode = currentNightMode == Configuration.UI_MODE_NIGHT_YES;
        // Example: the system switches to night (UI_MODE_NIGHT_YES) while the local mode is
        // MODE_NIGHT_NO. true differs from false, so a dark-mode activity is recreated.
        int localNightMode = getDelegate().getLocalNightMode();
        boolean newDarkModel = localNightMode == AppCompatDelegate.MODE_NIGHT_YES;
        super.onConfigurationChanged(newConfig);
        if (isSupportDarkMode() && currentDarkMode != newDarkModel) {
            recreate();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isSupportDarkMode()) {
            // Only subclasses that return true from isSupportDarkMode get the saved night mode
            // applied.
            DarkModeUtil.setActivityNightMode(this, DarkModeUtil.isDarkModeEnabled(this));
        }
    }

    @NonNull
    @Override
    public Context getContext() {
        return this;
    }

    public LifecycleActivity getActivity() {
        return this;
    }

    /**
     * Hook for subclasses; while it returns false, onCreate and onConfigurationChanged leave night
     * mode alone.
     */
    public boolean isSupportDarkMode() {
        return false;
    }

    public boolean isSupportFontScale() {
        return false;
    }
}
