/*
 * Gives typed access to a toolbar layout whose root is a HandsupIconView, through the androidx
 * ViewBinding interface. Both inflate overloads inflate the layout and end in bind, which wraps
 * the root in a new binding. The one-argument overload passes a null parent and no attaching.
 */
package com.tencent.wemeet.module.handsup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.handsup.R;
import com.tencent.wemeet.module.handsup.view.HandsupIconView;

public final class WmToolbarHandsupViewBinding implements ViewBinding {
    @NonNull
    public final HandsupIconView rootView;

    public WmToolbarHandsupViewBinding(@NonNull HandsupIconView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public HandsupIconView getRoot() {
        return rootView;
    }

    @NonNull
    public static WmToolbarHandsupViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WmToolbarHandsupViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attach set to false even when a parent is given, so the
        // parent only supplies layout params, and attaching is done separately below. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.wm_toolbar_handsup_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WmToolbarHandsupViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a HandsupIconView fails here with a ClassCastException.
        return new WmToolbarHandsupViewBinding((HandsupIconView) rootView);
    }
}
