/*
 * Gives typed access to a loading-row layout: a RelativeLayout root holding one image. The inflate
 * overloads load the layout detached, attach it if asked, and pass the root to bind. bind finds
 * ivLoading by ID and returns a binding only when it exists, and otherwise throws a
 * NullPointerException with that view's resource name.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;

public final class WmItemPeriodListLoadingBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView ivLoading;

    public WmItemPeriodListLoadingBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivLoading) {
        this.rootView = rootView;
        this.ivLoading = ivLoading;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WmItemPeriodListLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WmItemPeriodListLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so bind gets the row's root. A non-null parent is
        // required when attachToParent is true.
        View root = inflater.inflate(R.layout.wm_item_period_list_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WmItemPeriodListLoadingBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the exception after it can still read the ID that
        // failed, which here can only be ivLoading.
        int id;
        missingId: {
            id = R.ViewIds.ivLoading;
            // A view with this ID that is not an ImageView throws a ClassCastException instead of
            // being reported as missing.
            ImageView ivLoading = (ImageView) rootView.findViewById(id);
            if (ivLoading == null) {
                break missingId;
            }

            // The root cast to RelativeLayout comes only after the child is found, so a wrong root
            // type is reported as a ClassCastException.
            return new WmItemPeriodListLoadingBinding((RelativeLayout) rootView, ivLoading);
        }
        // Reached only when ivLoading was not found. The ID is mapped to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
