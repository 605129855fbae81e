/*
 * Binds the wm_in_meeting_noisy_view layout, whose root is itself an InMeetingNoisyView; no child
 * views are looked up, so the binding only wraps that root.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.noisy.InMeetingNoisyView;

public final class WmInMeetingNoisyViewBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    public final InMeetingNoisyView rootView;

    public WmInMeetingNoisyViewBinding(@NonNull InMeetingNoisyView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public InMeetingNoisyView getRoot() {
        return rootView;
    }

    @NonNull
    public static WmInMeetingNoisyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WmInMeetingNoisyViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false and added to parent only on request, so bind receives
        // the layout root.
        View root = inflater.inflate(R.layout.wm_in_meeting_noisy_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WmInMeetingNoisyViewBinding bind(@NonNull View rootView) {
        // A null root is rejected here with the message rootView, before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not an InMeetingNoisyView.
        return new WmInMeetingNoisyViewBinding((InMeetingNoisyView) rootView);
    }
}
