package com.branoro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.branoro.ConnectApplication;
import com.branoro.events.ShowLoadingDialogEvent;
import com.drarezo.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the messenger's screens: the layout's toolbar ({@link #getToolbarId()}) becomes the
 * action bar with the screen title and a back arrow, and the status bar is set up.
 */
public abstract class McBaseActivity extends BaseActivity<ConnectApplication> {
    @Nullable
    private Toolbar mToolbar;

    /**
     * The id of the toolbar in this screen's layout.
     */
    public int getToolbarId() {
        return com.branoro.wrap.R.id.toolbar;
    }

    /**
     * The id of the title text inside the toolbar, for screens that use their own title view
     * (the action bar then shows no title of its own).
     */
    public int getToolbarTitleId() {
        return com.branoro.wrap.R.id.toolbar_title;
    }

    @Nullable
    public Toolbar getToolbar() {
        if (mToolbar == null) {
            View view = findViewById(getToolbarId());
            if (view instanceof Toolbar) {
                mToolbar = (Toolbar) view;
            }
        }
        return mToolbar;
    }

    /**
     * The toolbar's navigation icon; 0 keeps the default back arrow.
     */
    public int getNavigationIconRes() {
        return 0;
    }

    /**
     * Whether the screen can be closed by swiping from the edge.
     */
    public boolean isSupportSwipeBack() {
        return true;
    }

    /**
     * Re-applies what depends on the user's access rights (e.g. the watermark).
     */
    public void refreshAccess() {
    }

    /**
     * Sets the status bar up; runs once the content view is set.
     */
    public void initStatusBar() {
    }

    /**
     * Flattens the action bar (no shadow under it), for screens whose content continues its colour.
     */
    public void disableToolbarElevation() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
        }
        if (getToolbar() != null) {
            getToolbar().setElevation(0);
        }
    }

    public void setToolbarTitle(@StringRes int title) {
        setToolbarTitle(getString(title));
    }

    public void setToolbarTitle(CharSequence title) {
        Toolbar toolbar = getToolbar();
        TextView titleView = toolbar == null ? null : toolbar.findViewById(getToolbarTitleId());
        if (titleView != null) {
            titleView.setText(title);
        } else if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        } else {
            setTitle(title);
        }
    }

    public void setToolbarSubtitle(CharSequence subtitle) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(subtitle);
        } else if (getToolbar() != null) {
            getToolbar().setSubtitle(subtitle);
        }
    }

    public void setToolbarSubtitleColor(int color) {
        if (getToolbar() != null) {
            getToolbar().setSubtitleTextColor(color);
        }
    }

    /**
     * The layout's toolbar becomes the action bar as soon as the layout is set, so a screen's
     * onCreate can take over its menu clicks (the contact card) after setContentView.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Toolbar toolbar = getToolbar();
        if (toolbar != null && hasActionbar() && getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Toolbar toolbar = getToolbar();
        if (toolbar != null && hasActionbar()) {
            if (getSupportActionBar() == null) {
                setSupportActionBar(toolbar);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(findViewById(getToolbarTitleId()) == null);
            }
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
            if (getNavigationIconRes() != 0) {
                toolbar.setNavigationIcon(getNavigationIconRes());
            }
            if (getActionBarTitle() != 0) {
                setToolbarTitle(getActionBarTitle());
            }
            TextView navigation = getNavigationButton();
            if (navigation != null && showNavigationText() != 0) {
                navigation.setText(showNavigationText());
                navigation.setOnClickListener(v -> onBackPressed());
            }
            initActionbar(toolbar);
        }
        initStatusBar();
        refreshAccess();
    }

    /** The toolbar became the action bar; screens style it here. */
    public void initActionbar(@androidx.annotation.NonNull Toolbar actionbar) {
    }

    /** The text of the navigation button beside the up arrow, 0 for none. */
    @StringRes
    public int showNavigationText() {
        return 0;
    }

    /** Leaves the screen's action mode (choosing items); screens that have one end it here. */
    public void exitActionMode() {
    }

    /** The swipe-back page moved: fractionAnchor of the way, fractionScreen pixels. */
    public void onSwipeLayoutScroll(float fractionAnchor, int fractionScreen) {
    }

    public McBaseActivity getActivity() {
        return this;
    }

    /**
     * The text button at the toolbar's start (id navigation_button) of screens that show one in
     * place of the up arrow.
     */
    public TextView getNavigationButton() {
        return findViewById(com.branoro.connect.R.id.navigation_button);
    }

    /**
     * The up arrow of the toolbar, for a navigation button that shows it again.
     */
    @Nullable
    public android.graphics.drawable.Drawable getNavigationIconDrawable() {
        return getToolbar() == null ? null : getToolbar().getNavigationIcon();
    }

    /**
     * The loading dialog that a call action shows while it asks the server (TencentAvchatAspect
     * posts show, then hide); the screen receives it as BaseActivity registers it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowLoadingDialogEvent event) {
        if (event.show) {
            showLoading();
        } else {
            hideTipsDialog();
        }
    }
}
