/*
 * Binds a list-item layout whose root is a SwipeMenuLayout and which has no required child views,
 * so bind only checks and casts the root. Both fields refer to the same SwipeMenuLayout object.
 * inflate creates the item detached, adds it to a parent only when asked, and then binds it.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.SwipeMenuLayout;

public final class WmScheduleInvitedCorporateListItemBinding implements ViewBinding {
    @NonNull
    public final SwipeMenuLayout rootView;

    @NonNull
    public final SwipeMenuLayout swipeMenuLayout;

    public WmScheduleInvitedCorporateListItemBinding(@NonNull SwipeMenuLayout rootView,
                                                     @NonNull SwipeMenuLayout swipeMenuLayout) {
        this.rootView = rootView;
        this.swipeMenuLayout = swipeMenuLayout;
    }

    @Override
    @NonNull
    public SwipeMenuLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WmScheduleInvitedCorporateListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WmScheduleInvitedCorporateListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the item root rather than parent, and attaching
        // happens below only on request, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.wm_schedule_invited_corporate_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WmScheduleInvitedCorporateListItemBinding bind(@NonNull View rootView) {
        // The check is explicit because no child lookup follows that would otherwise fail on a
        // null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout's root is not a SwipeMenuLayout; this reference
        // and rootView end up as the same object.
        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) rootView;

        return new WmScheduleInvitedCorporateListItemBinding((SwipeMenuLayout) rootView, swipeMenuLayout);
    }
}
