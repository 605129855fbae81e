package com.branoro.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.drarezo.base.BaseActivity;
import com.branoro.ConnectApplication;

/**
 * Base of the app's own screens: the title goes to the layout's toolbar (getToolbarId) or else to
 * the window's action bar, which is hidden when hasActionbar() is false; the up arrow closes the
 * screen. After the content is set, the status bar and the access-dependent parts (watermarks)
 * are set up.
 */
public class McBaseActivity extends BaseActivity<ConnectApplication> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (hasActionbar()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            } else {
                actionBar.hide();
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onContentChanged2();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onContentChanged2();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onContentChanged2();
    }

    private void onContentChanged2() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            if (getActionBarTitle() != 0) {
                toolbar.setTitle(getActionBarTitle());
            }
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        initStatusBar();
        refreshAccess();
    }

    /** Id of the layout's own toolbar, 0 when the window's action bar is used. */
    @IdRes
    public int getToolbarId() {
        return 0;
    }

    @Nullable
    public Toolbar getToolbar() {
        if (getToolbarId() == 0) {
            return null;
        }
        View view = findViewById(getToolbarId());
        return view instanceof Toolbar ? (Toolbar) view : null;
    }

    public void setToolbarTitle(@StringRes int title) {
        setToolbarTitle(getString(title));
    }

    public void setToolbarTitle(CharSequence title) {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(title);
        } else {
            setTitle(title);
        }
    }

    /** Sets up the status bar once the content is set. */
    public void initStatusBar() {
    }

    /** Re-applies what depends on the user's access rights, such as the org watermark. */
    public void refreshAccess() {
    }

    /** Whether the screen can be closed by swiping from the edge. */
    public boolean isSupportSwipeBack() {
        return true;
    }

    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
