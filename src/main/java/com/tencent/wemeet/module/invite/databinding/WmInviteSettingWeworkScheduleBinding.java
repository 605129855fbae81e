/*
 * Gives typed access to a layout whose root is an InviteSettingWeworkViewSchedule. Both inflate
 * overloads inflate the layout without attaching, add it to parent only on request, and hand the
 * root to bind. Bind null-checks and casts the root before wrapping it.
 */
package com.tencent.wemeet.module.invite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.invite.R;
import com.tencent.wemeet.module.invite.view.InviteSettingWeworkViewSchedule;

public final class WmInviteSettingWeworkScheduleBinding implements ViewBinding {
    @NonNull
    public final InviteSettingWeworkViewSchedule rootView;

    public WmInviteSettingWeworkScheduleBinding(@NonNull InviteSettingWeworkViewSchedule rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public InviteSettingWeworkViewSchedule getRoot() {
        return rootView;
    }

    @NonNull
    public static WmInviteSettingWeworkScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WmInviteSettingWeworkScheduleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach off gives the root the parent's layout params. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.wm_invite_setting_wework_schedule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WmInviteSettingWeworkScheduleBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // This cast throws a ClassCastException when the root is another view type.
        return new WmInviteSettingWeworkScheduleBinding((InviteSettingWeworkViewSchedule) rootView);
    }
}
