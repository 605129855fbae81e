/*
 * Hosts AppPagerAdapter in a ViewPager linked to a TabLayout whose parent is hidden, so pages are
 * reached by swiping and not through visible tabs. The views are bound first, then the pager is
 * set up, and the toolbar elevation is turned off after that. Each onResume attaches this activity
 * to the ConnectionChangeReceiver network watcher singleton.
 */
package com.drarezo.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.drarezo.app.adapter.AppPagerAdapter;
import com.branoro.activity.McBaseActivity;
import com.branoro.connect.R;
import com.branoro.receiver.ConnectionChangeReceiver;

public class AppStoreActivity extends McBaseActivity {

    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(com.branoro.wrap.R.id.tab_layout)
    public TabLayout mTabLayout;
    public AppPagerAdapter mPagerAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AppStoreActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_store);
        ButterKnife.bind(this);
        afterViews();
        disableToolbarElevation();
    }

    private void afterViews() {
        mPagerAdapter = new AppPagerAdapter(this);
        mViewPager.setAdapter(mPagerAdapter);
        // setupWithViewPager is still called, so the tabs follow the adapter's pages even though
        // the container below hides them.
        mTabLayout.setupWithViewPager(mViewPager);
        ((View) mTabLayout.getParent()).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The attach runs on every resume and not only once at creation.
        ConnectionChangeReceiver.NetworkWatcher.getInstance().attach(this);
    }

    @Override
    public int getActionBarTitle() {
        return R.string.appstore;
    }

}
