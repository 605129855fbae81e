/*
 * Extends an RxLifecycle provider keyed by Lifecycle.Event, and also exposes a Context, a non-null
 * Lifecycle and a LifecycleOwner.
 */
package app.activity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public interface LifecycleHost extends com.trello.rxlifecycle2.LifecycleProvider<Lifecycle.Event> {

    Context getContext();

    @NonNull
    Lifecycle getLifecycle();

    @NonNull
    LifecycleOwner getLifecycleOwner();
}
