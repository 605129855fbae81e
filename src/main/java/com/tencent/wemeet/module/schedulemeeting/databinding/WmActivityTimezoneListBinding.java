/*
 * Binds the time zone list layout, whose root is a ConstraintLayout holding a header and a
 * TimeZoneRecyclerView. inflate builds the layout and passes it to bind. bind looks up the two
 * children by id and reuses the root for timeZoneListView.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.module.schedulemeeting.view.TimeZoneRecyclerView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmActivityTimezoneListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final HeaderView detailInfoHeaderView;

    @NonNull
    public final TimeZoneRecyclerView rlTimeZone;

    /**
     * Same object as rootView; bind fills it by casting the root.
     */
    @NonNull
    public final ConstraintLayout timeZoneListView;

    public WmActivityTimezoneListBinding(@NonNull ConstraintLayout rootView,
            @NonNull HeaderView detailInfoHeaderView, @NonNull TimeZoneRecyclerView rlTimeZone,
            @NonNull ConstraintLayout timeZoneListView) {
        this.rootView = rootView;
        this.detailInfoHeaderView = detailInfoHeaderView;
        this.rlTimeZone = rlTimeZone;
        this.timeZoneListView = timeZoneListView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WmActivityTimezoneListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WmActivityTimezoneListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attachToParent true with a null parent makes
        // addView throw NullPointerException.
        View root = inflater.inflate(R.layout.wm_activity_timezone_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WmActivityTimezoneListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // id tracks the current lookup, so a missing header ends bind with the header's id, and
        // the list is not searched.
        missingId: {
            id = R.id.detailInfoHeaderView;
            HeaderView detailInfoHeaderView = rootView.findViewById(id);
            if (detailInfoHeaderView == null) {
                break missingId;
            }

            id = R.id.rlTimeZone;
            TimeZoneRecyclerView rlTimeZone = rootView.findViewById(id);
            if (rlTimeZone == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after both
            // children were found.
            ConstraintLayout timeZoneListView = (ConstraintLayout) rootView;

            return new WmActivityTimezoneListBinding((ConstraintLayout) rootView, detailInfoHeaderView,
                    rlTimeZone, timeZoneListView);
        }
        // Builds the NullPointerException text from the resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
