package com.drarezo.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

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
