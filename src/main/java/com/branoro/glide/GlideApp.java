/*
 * Each method hands its argument straight to the Glide overload of the same name, so callers reach
 * the Glide singleton and request managers through one class. The private constructor keeps it
 * from being instantiated.
 */
package com.branoro.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's Glide entry point (the class Glide's annotation processor generates for the app).
 */
public final class GlideApp {

    private GlideApp() {
    }

    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.get(context);
    }

    @NonNull
    public static RequestManager with(@NonNull Context context) {
        // With an application context, requests follow the application's lifecycle rather than a
        // screen's.
        return Glide.with(context);
    }

    @NonNull
    public static RequestManager with(@NonNull Activity activity) {
        return Glide.with(activity);
    }

    @NonNull
    public static RequestManager with(@NonNull FragmentActivity activity) {
        return Glide.with(activity);
    }

    @NonNull
    public static RequestManager with(@NonNull Fragment fragment) {
        return Glide.with(fragment);
    }

    @NonNull
    public static RequestManager with(@NonNull View view) {
        // The request is tied to the lifecycle of the fragment or activity holding the view.
        return Glide.with(view);
    }
}
