/*
 * FragmentActivity base that pins the font scale to 1, attaches through LocaleHelper to get the
 * app locale, exposes its lifecycle to RxJava and shows loading and tip dialogs. The scale is
 * reset twice: on the incoming context's resources in attachBaseContext, and again on every
 * getResources call. onCreate stores a TipsDialogDelegate in delegate, and each dialog method
 * posts its work to the UI thread and calls that stored delegate.
 */
package com.drarezo.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.drarezo.util.LocaleHelper;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;

import app.activity.LifecycleHost;

public abstract class LifecycleFragmentActivity extends FragmentActivity implements LifecycleHost, ITipsDialog {
    /**
     * Supplies the lifecycle events behind the Rx binding methods.
     */
    public final LifecycleProvider<Lifecycle.Event> provider = AndroidLifecycle.createLifecycleProvider(this);
    /**
     * Set in onCreate. The dialog methods and isShowing use this field, so onCreate must have run
     * before they are called.
     */
    public TipsDialogDelegate delegate;

    @Override
    public void attachBaseContext(Context newBase) {
        Resources res = newBase.getResources();
        // Example: a system font scale of 1.3 is rewritten to 1 on the base context's resources
        // before LocaleHelper wraps that context.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1;//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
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

    public TipsDialogDelegate getDialogDelegate() {
        // Returns the stored delegate, which is null until onCreate.
        return delegate;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Checked on every call, so a scale change after attach is also reset before the resources
        // are handed out.
        if (res != null && res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1;//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps one delegate for the activity's lifetime, whereas getTipsDialogDelegate builds a
        // new one on each call.
        delegate = getTipsDialogDelegate();
    }

    @Override
    public void showLoading() {
        // Activity.runOnUiThread runs the task immediately on the UI thread and posts it from any
        // other thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                delegate.showLoading(true);
            }
        });
    }

    @Override
    public void showLoading(String text, boolean cancel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                delegate.showLoading(text, cancel);
            }
        });
    }

    @Override
    public void showLoading(boolean cancel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                delegate.showLoading(cancel);
            }
        });
    }

    @Override
    public void showTips(int icon, String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                delegate.showTips(icon, message);
            }
        });
    }

    @Override
    public void showTips(int icon, String message, boolean isCancelable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                delegate.showTips(icon, message, isCancelable);
            }
        });
    }

    @Override
    public void showTips(int icon, String message, long duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                delegate.showTips(icon, message, duration);
            }
        });
    }

    @Override
    public TipsDialogDelegate getTipsDialogDelegate() {
        // Each call constructs a fresh delegate, so only the instance stored in onCreate is the
        // one the show and hide methods use.
        return new TipsDialogDelegate(this);
    }

    @Override
    public boolean isShowing() {
        // Queried on the calling thread, without a hop to the UI thread.
        return delegate.isShowing();
    }

    @Override
    public void hideTipsDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                delegate.hideTipsDialog();
            }
        });
    }
}
