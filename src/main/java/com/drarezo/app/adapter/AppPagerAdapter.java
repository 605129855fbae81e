/*
 * Supplies a single store page to a view pager. getItem builds a new AppStoreFragment, and the
 * title is a string resource read through the held activity.
 */
package com.drarezo.app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.branoro.connect.R;
import com.drarezo.app.fragment.AppStoreFragment;

/** The app store's pages: the store's module list (one page, so the store hides its tabs). */
public class AppPagerAdapter extends FragmentPagerAdapter {
    private final FragmentActivity activity;

    public AppPagerAdapter(FragmentActivity activity) {
        // With this behavior, only the page on screen is moved to resumed; other pages stop at
        // started.
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return new AppStoreFragment();
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getString(R.string.appstore);
    }
}
