/*
 * Gives typed access to a layout with a LinearLayout root and one image child. Inflating loads it
 * detached, attaches it on request, and calls bind. bind looks up only ivAfterScheduleBg and
 * throws if it is missing. ivGuideBackground is not looked up at all: it is the root itself, so
 * rootView and ivGuideBackground hold the same object.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;

public final class WmItemPageAfterScheduleMeetingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivAfterScheduleBg;

    @NonNull
    public final LinearLayout ivGuideBackground;

    public WmItemPageAfterScheduleMeetingBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivAfterScheduleBg,
            @NonNull LinearLayout ivGuideBackground) {
        this.rootView = rootView;
        this.ivAfterScheduleBg = ivAfterScheduleBg;
        this.ivGuideBackground = ivGuideBackground;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WmItemPageAfterScheduleMeetingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WmItemPageAfterScheduleMeetingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passed parent for layout params but not attached here, so bind sees the layout's root. A
        // null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.wm_item_page_after_schedule_meeting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WmItemPageAfterScheduleMeetingBinding bind(@NonNull View rootView) {
        // Holds the ID being resolved, so the exception names it. Only one lookup can fail here:
        // ivAfterScheduleBg.
        int id;
        missingId: {
            id = R.ViewIds.ivAfterScheduleBg;
            // If the view with this ID is not an ImageView, a ClassCastException is thrown instead
            // of a break.
            ImageView ivAfterScheduleBg = (ImageView) rootView.findViewById(id);
            if (ivAfterScheduleBg == null) {
                break missingId;
            }

            // The root is reused as ivGuideBackground. A root that is not a LinearLayout throws a
            // ClassCastException here.
            LinearLayout ivGuideBackground = (LinearLayout) rootView;

            return new WmItemPageAfterScheduleMeetingBinding((LinearLayout) rootView,
                    ivAfterScheduleBg, ivGuideBackground);
        }
        // Runs only when the image lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
