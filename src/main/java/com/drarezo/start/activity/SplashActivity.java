package com.drarezo.start.activity;

import android.os.Bundle;

import com.drarezo.base.LifecycleActivity;
import com.drarezo.start.fragment.SplashFragment;
import com.branoro.connect.R;
import com.branoro.utils.FragmentUtil;

public class SplashActivity extends LifecycleActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A splash started on top of an existing task is finished. finish() does not return, so
        // the method returns before the setup below.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        FragmentUtil.replaceFragment(getSupportFragmentManager(), SplashFragment.newInstance(), com.longi.meixin.product.R.id.splash_layout);
    }
}
