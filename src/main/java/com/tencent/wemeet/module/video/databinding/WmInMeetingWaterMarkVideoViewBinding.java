/*
 * Binds a RelativeLayout-rooted layout containing three required children: a TextView, a
 * PortraitVideoView and a WaterMarkTextView. bind finds them by id in that order and casts the
 * root to RelativeLayout, throwing on the first child absent. inflate builds the tree from
 * wm_in_meeting_water_mark_video_view and, when asked, attaches it to the given parent before
 * binding.
 */
package com.tencent.wemeet.module.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.video.R;
import com.tencent.wemeet.sdk.base.widget.PortraitVideoView;
import com.tencent.wemeet.sdk.base.widget.WaterMarkTextView;

public final class WmInMeetingWaterMarkVideoViewBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Declared as a plain TextView, so any TextView subclass under this id satisfies bind.
     */
    @NonNull
    public final TextView inMeetingMultRowsWatermark;

    @NonNull
    public final PortraitVideoView inMeetingPortraitVideoView;

    @NonNull
    public final WaterMarkTextView inMeetingWatermark;

    public WmInMeetingWaterMarkVideoViewBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView inMeetingMultRowsWatermark,
            @NonNull PortraitVideoView inMeetingPortraitVideoView,
            @NonNull WaterMarkTextView inMeetingWatermark) {
        this.rootView = rootView;
        this.inMeetingMultRowsWatermark = inMeetingMultRowsWatermark;
        this.inMeetingPortraitVideoView = inMeetingPortraitVideoView;
        this.inMeetingWatermark = inMeetingWatermark;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Worked case: if the TextView and PortraitVideoView are found but the WaterMarkTextView is
     * absent, id still holds R.ViewIds.inMeetingWatermark when the block is left, and that entry's
     * resource name appears in the exception message.
     */
    @NonNull
    public static WmInMeetingWaterMarkVideoViewBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.ViewIds.inMeetingMultRowsWatermark;
            TextView inMeetingMultRowsWatermark = rootView.findViewById(id);
            if (inMeetingMultRowsWatermark == null) {
                break missingId;
            }

            id = R.ViewIds.inMeetingPortraitVideoView;
            PortraitVideoView inMeetingPortraitVideoView = rootView.findViewById(id);
            if (inMeetingPortraitVideoView == null) {
                break missingId;
            }

            id = R.ViewIds.inMeetingWatermark;
            WaterMarkTextView inMeetingWatermark = rootView.findViewById(id);
            if (inMeetingWatermark == null) {
                break missingId;
            }

            // The RelativeLayout cast happens only after all three lookups succeed, so a root of
            // the wrong type shows up as ClassCastException only when its children are all
            // present.
            return new WmInMeetingWaterMarkVideoViewBinding((RelativeLayout) rootView, inMeetingMultRowsWatermark,
                    inMeetingPortraitVideoView, inMeetingWatermark);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static WmInMeetingWaterMarkVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the root gets no parent-derived layout params and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WmInMeetingWaterMarkVideoViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the root pick up parent's layout params;
        // with attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.wm_in_meeting_water_mark_video_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
