/*
 * Binds the notification setting layout to typed fields. inflate builds
 * R.layout.wm_activity_notification_setting and hands it to bind. bind looks up seven required
 * children by id in a fixed order and leaves at the first one missing; otherwise it passes them,
 * with the root, to the constructor. The root is a NotificationSettingView that fills both
 * rootView and settingRootView.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.module.schedulemeeting.activity.NotificationSettingView;

public final class WmActivityNotificationSettingBinding implements ViewBinding {
    @NonNull
    public final NotificationSettingView rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ImageView btnCloseType2;

    @NonNull
    public final ImageView btnCloseType3;

    @NonNull
    public final Guideline horizontalLine;

    @NonNull
    public final ImageView ivBackground;

    /**
     * Same object as rootView; bind gets it by casting the root rather than by an id lookup.
     */
    @NonNull
    public final NotificationSettingView settingRootView;

    @NonNull
    public final TextView tvCountDownTime;

    @NonNull
    public final TextView tvCountDownTimeType2;

    /**
     * Takes the views as given; only bind checks that none of them is missing.
     */
    public WmActivityNotificationSettingBinding(@NonNull NotificationSettingView rootView,
            @NonNull ImageView btnClose, @NonNull ImageView btnCloseType2, @NonNull ImageView btnCloseType3,
            @NonNull Guideline horizontalLine, @NonNull ImageView ivBackground,
            @NonNull NotificationSettingView settingRootView, @NonNull TextView tvCountDownTime,
            @NonNull TextView tvCountDownTimeType2) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnCloseType2 = btnCloseType2;
        this.btnCloseType3 = btnCloseType3;
        this.horizontalLine = horizontalLine;
        this.ivBackground = ivBackground;
        this.settingRootView = settingRootView;
        this.tvCountDownTime = tvCountDownTime;
        this.tvCountDownTimeType2 = tvCountDownTimeType2;
    }

    @Override
    @NonNull
    public NotificationSettingView getRoot() {
        return rootView;
    }

    @NonNull
    public static WmActivityNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WmActivityNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is off during inflation and done by hand below, which needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.wm_activity_notification_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WmActivityNotificationSettingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // id is set before each lookup, so after a break it holds the id of the missing view. For
        // example, a layout without ivBackground ends here with id equal to R.id.ivBackground, and
        // the later lookups never run.
        missingId: {
            id = R.id.btnClose;
            ImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnCloseType2;
            ImageView btnCloseType2 = rootView.findViewById(id);
            if (btnCloseType2 == null) {
                break missingId;
            }

            id = R.id.btnCloseType3;
            ImageView btnCloseType3 = rootView.findViewById(id);
            if (btnCloseType3 == null) {
                break missingId;
            }

            id = R.id.horizontalLine;
            Guideline horizontalLine = rootView.findViewById(id);
            if (horizontalLine == null) {
                break missingId;
            }

            id = R.id.ivBackground;
            ImageView ivBackground = rootView.findViewById(id);
            if (ivBackground == null) {
                break missingId;
            }

            // The cast sits between lookups, so a root of the wrong type throws ClassCastException
            // only after the first five views were found.
            NotificationSettingView settingRootView = (NotificationSettingView) rootView;

            id = R.id.tvCountDownTime;
            TextView tvCountDownTime = rootView.findViewById(id);
            if (tvCountDownTime == null) {
                break missingId;
            }

            id = R.id.tvCountDownTimeType2;
            TextView tvCountDownTimeType2 = rootView.findViewById(id);
            if (tvCountDownTimeType2 == null) {
                break missingId;
            }

            // Reached only if all seven lookups returned views.
            return new WmActivityNotificationSettingBinding((NotificationSettingView) rootView, btnClose,
                    btnCloseType2, btnCloseType3, horizontalLine, ivBackground, settingRootView,
                    tvCountDownTime, tvCountDownTimeType2);
        }
        // getResourceName gives the full package:type/name form of the id for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
