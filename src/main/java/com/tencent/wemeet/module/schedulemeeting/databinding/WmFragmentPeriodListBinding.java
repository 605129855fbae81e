/*
 * Wraps a layout made of a single PeriodMeetingListView with no child lookups. The root fills both
 * rootView and viewMeetingDetailInfo, so the two fields are the same object. The inflate overloads
 * load the layout detached, attach it on request, and pass the root to bind, which only checks for
 * null and casts.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.module.schedulemeeting.view.PeriodMeetingListView;

public final class WmFragmentPeriodListBinding implements ViewBinding {
    @NonNull
    public final PeriodMeetingListView rootView;

    @NonNull
    public final PeriodMeetingListView viewMeetingDetailInfo;

    public WmFragmentPeriodListBinding(@NonNull PeriodMeetingListView rootView,
            @NonNull PeriodMeetingListView viewMeetingDetailInfo) {
        this.rootView = rootView;
        this.viewMeetingDetailInfo = viewMeetingDetailInfo;
    }

    @Override
    @NonNull
    public PeriodMeetingListView getRoot() {
        return rootView;
    }

    @NonNull
    public static WmFragmentPeriodListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WmFragmentPeriodListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so bind gets the layout's own root. If attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.wm_fragment_period_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WmFragmentPeriodListBinding bind(@NonNull View rootView) {
        // No IDs are looked up here, so the only failure to report is a null root. The message is
        // just the parameter name, not a resource name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // viewMeetingDetailInfo is the root itself, cast to PeriodMeetingListView. A root of
        // another type throws a ClassCastException here.
        PeriodMeetingListView viewMeetingDetailInfo = (PeriodMeetingListView) rootView;

        return new WmFragmentPeriodListBinding((PeriodMeetingListView) rootView,
                viewMeetingDetailInfo);
    }
}
