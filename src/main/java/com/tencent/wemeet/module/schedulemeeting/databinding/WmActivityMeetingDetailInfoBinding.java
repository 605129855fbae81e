/*
 * Binds the meeting detail info layout, whose root is a MeetingInfoView, and looks up no child
 * views. inflate builds the layout and passes it to bind, which only casts the root, so
 * viewMeetingDetailInfo and rootView hold the same object.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.module.schedulemeeting.view.MeetingInfoView;

public final class WmActivityMeetingDetailInfoBinding implements ViewBinding {
    @NonNull
    public final MeetingInfoView rootView;

    @NonNull
    public final MeetingInfoView viewMeetingDetailInfo;

    public WmActivityMeetingDetailInfoBinding(@NonNull MeetingInfoView rootView,
            @NonNull MeetingInfoView viewMeetingDetailInfo) {
        this.rootView = rootView;
        this.viewMeetingDetailInfo = viewMeetingDetailInfo;
    }

    @Override
    @NonNull
    public MeetingInfoView getRoot() {
        return rootView;
    }

    @NonNull
    public static WmActivityMeetingDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WmActivityMeetingDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attachToParent true with a null parent
        // makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.wm_activity_meeting_detail_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WmActivityMeetingDetailInfoBinding bind(@NonNull View rootView) {
        // If null is passed despite the annotation, this fails fast with the message "rootView"
        // before the cast is tried.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a MeetingInfoView.
        MeetingInfoView viewMeetingDetailInfo = (MeetingInfoView) rootView;

        return new WmActivityMeetingDetailInfoBinding((MeetingInfoView) rootView, viewMeetingDetailInfo);
    }
}
