/*
 * Binds a layout that is a single VideoIconView with no child lookups: bind only checks for null
 * and casts the root, and inflate builds the view from wm_video_view, optionally adding it to a
 * parent before binding.
 */
package com.tencent.wemeet.module.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.video.R;
import com.tencent.wemeet.module.video.view.VideoIconView;

public final class WmVideoViewBinding implements ViewBinding {
    @NonNull
    public final VideoIconView rootView;

    public WmVideoViewBinding(@NonNull VideoIconView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public VideoIconView getRoot() {
        return rootView;
    }

    /**
     * Nothing here reports a missing view: a null argument throws NullPointerException naming
     * rootView, and a view that is not a VideoIconView throws ClassCastException.
     */
    @NonNull
    public static WmVideoViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new WmVideoViewBinding((VideoIconView) rootView);
    }

    @NonNull
    public static WmVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WmVideoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here; with attachToParent true it must be non-null or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.wm_video_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
