package com.drarezo.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.Lifecycle;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Base of the app's screens: tips dialogs, lifecycle binding, the title from
 * {@link #getActionBarTitle()} and back presses handed to the fragments first.
 *
 * @param <T> the application class
 */
public abstract class BaseActivity<T extends BaseApplication> extends TipsDialogActivity {

    /**
     * A fragment that may consume the back press before its activity does.
     */
    public interface BackPressHandler {
        boolean onBackPressed();
    }

    /** Leaves the screen's action mode (choosing items); screens that have one end it here. */
    public void exitActionMode() {
    }

    @SuppressWarnings("unchecked")
    public T getAppContext() {
        return (T) getApplicationContext();
    }

    public boolean hasActionbar() {
        return true;
    }

    /**
     * The title shown for this screen, 0 for none.
     */
    @StringRes
    public int getActionBarTitle() {
        return 0;
    }

    /** Shows the title in this screen's bar. */
    public void setToolbarTitle(CharSequence title) {
        setTitle(title);
    }

    public void setToolbarTitle(int titleRes) {
        setTitle(titleRes);
    }

    public int getStatusBarColor() {
        return getWindow().getStatusBarColor();
    }

    public void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, color);
    }

    /** Dark status-bar icons (light bar) or light ones. */
    public void setWindowLightStatusBar(boolean light) {
        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(light);
    }

    /**
     * The status-bar colour to use for this one: before API 23 the bar's icons are always white,
     * so a near-white colour is darkened to keep them readable.
     */
    public int compactWhiteBackgroundTxtColor(int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Color.red(color) > 0xF0 && Color.green(color) > 0xF0 && Color.blue(color) > 0xF0) {
            return Color.GRAY;
        }
        return color;
    }

    /** Runs the runnable on the main thread after the delay, unless the screen is gone by then. */
    public final void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!isDestroyed()) runnable.run();
        }, delayMillis);
    }

    /** The screen is in front and taking input. */
    public boolean isResumedState() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    /** Hands an unexpected failure to the application's reporter (when it has one). */
    public void reportException(Throwable e) {
        if (getApplicationContext() instanceof app.events.ExceptionReporter) {
            ((app.events.ExceptionReporter) getApplicationContext()).reportException(e);
        }
    }

    /**
     * Whether the swipe-back page must not turn this screen from translucent into opaque.
     */
    public boolean disableConvertActivityFromTranslucent() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActionBarTitle() != 0) {
            setTitle(getActionBarTitle());
        }
    }

    /**
     * A screen with a bar whose content holds no toolbar gets one above the content, as its action
     * bar: the title, the back arrow and the menu show there.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ViewGroup content = findViewById(android.R.id.content);
        if (hasActionbar() && findViewById(com.branoro.wrap.R.id.toolbar) == null && content.getParent() instanceof LinearLayout) {
            ViewGroup column = (ViewGroup) content.getParent();
            Toolbar toolbar = (Toolbar) getLayoutInflater().inflate(com.branoro.wrap.R.layout.base_toolbar, column, false);
            column.addView(toolbar, column.indexOfChild(content));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Screens receive their @Subscribe events as BaseFragment's do; some register themselves
        // in onCreate, and EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(int event) {
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof BackPressHandler && fragment.isVisible()
                    && ((BackPressHandler) fragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
