/*
 * Plain Fragment base that feeds its lifecycle events to RxJava through an AndroidLifecycle
 * provider, so subscriptions end with the fragment or at a chosen event.
 */
package com.drarezo.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;

import app.activity.LifecycleHost;

public class LifecycleFragment extends Fragment implements LifecycleHost {
    public final LifecycleProvider<Lifecycle.Event> provider = AndroidLifecycle.createLifecycleProvider(this);

    @Override
    @NonNull
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return this.provider.bindToLifecycle();
    }

    @NonNull
    @Override
    public LifecycleOwner getLifecycleOwner() {
        // Returns the view lifecycle, which is unavailable, and throws, whenever the fragment
        // currently has no view.
        return getViewLifecycleOwner();
    }

    @Override
    @NonNull
    public Observable<Lifecycle.Event> lifecycle() {
        return this.provider.lifecycle();
    }

    @Override
    @NonNull
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull Lifecycle.Event event) {
        return provider.bindUntilEvent(event);
    }
}
