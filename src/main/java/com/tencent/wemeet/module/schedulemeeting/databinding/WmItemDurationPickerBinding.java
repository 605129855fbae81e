/*
 * Wraps a layout whose only view is a ScheduleDurationPickerView and performs no child lookups.
 * The same root object fills both rootView and schedulePickerDuration. Inflating loads the layout
 * detached, attaches it if asked, and passes the root to bind, which checks for null and casts
 * once.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.module.schedulemeeting.view.ScheduleDurationPickerView;

public final class WmItemDurationPickerBinding implements ViewBinding {
    @NonNull
    public final ScheduleDurationPickerView rootView;

    @NonNull
    public final ScheduleDurationPickerView schedulePickerDuration;

    public WmItemDurationPickerBinding(@NonNull ScheduleDurationPickerView rootView,
            @NonNull ScheduleDurationPickerView schedulePickerDuration) {
        this.rootView = rootView;
        this.schedulePickerDuration = schedulePickerDuration;
    }

    @Override
    @NonNull
    public ScheduleDurationPickerView getRoot() {
        return rootView;
    }

    @NonNull
    public static WmItemDurationPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WmItemDurationPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so the returned view is the picker itself. attachToParent true with a
        // null parent throws at addView.
        View root = inflater.inflate(R.layout.wm_item_duration_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WmItemDurationPickerBinding bind(@NonNull View rootView) {
        // There are no IDs to look up, so the only check is for a null root. The message is the
        // parameter name, not a resource name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root doubles as schedulePickerDuration. A root of any other class throws a
        // ClassCastException here.
        ScheduleDurationPickerView schedulePickerDuration = (ScheduleDurationPickerView) rootView;

        return new WmItemDurationPickerBinding((ScheduleDurationPickerView) rootView,
                schedulePickerDuration);
    }
}
