/*
 * Binds a small layout whose root is a PipIconView containing one ImageView and one TextView, both
 * required. inflate builds it from wm_pip_icon, adds it to the parent only when attachToParent is
 * true, and passes the root to bind, which finds both children by id before casting the root.
 */
package com.tencent.wemeet.module.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.video.R;
import com.tencent.wemeet.module.video.view.PipIconView;

public final class WmPipIconBinding implements ViewBinding {
    @NonNull
    public final PipIconView rootView;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final TextView tv;

    public WmPipIconBinding(@NonNull PipIconView rootView, @NonNull ImageView iv, @NonNull TextView tv) {
        this.rootView = rootView;
        this.iv = iv;
        this.tv = tv;
    }

    @Override
    @NonNull
    public PipIconView getRoot() {
        return rootView;
    }

    /**
     * The ImageView is looked up before the TextView, so when both are absent the exception names
     * R.ViewIds.iv and the second lookup never runs.
     */
    @NonNull
    public static WmPipIconBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.ViewIds.iv;
            ImageView iv = rootView.findViewById(id);
            if (iv == null) {
                break missingId;
            }

            id = R.ViewIds.tv;
            TextView tv = rootView.findViewById(id);
            if (tv == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded; the root cast here throws
            // ClassCastException if the root is not a PipIconView.
            return new WmPipIconBinding((PipIconView) rootView, iv, tv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static WmPipIconBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form passes a null parent and no attach, so the root gets no
        // parent-derived layout params and stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WmPipIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here; the add is done on the next line, and with
        // attachToParent true a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.wm_pip_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
