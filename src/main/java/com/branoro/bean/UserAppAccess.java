package com.branoro.bean;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's access rights to app features. Screens that depend on them observe changes while
 * they live.
 */
public class UserAppAccess {

    public interface Observer {
        void refreshAccess();
    }

    static final List<Observer> observers = new CopyOnWriteArrayList<>();

    /**
     * The observer hears of changes until the lifecycle is destroyed.
     */
    public static void addObserver(Lifecycle lifecycle, Observer observer) {
        observers.add(observer);
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                observers.remove(observer);
            }
        });
    }
}
