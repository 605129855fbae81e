/*
 * Wraps a layout whose root view is itself an InMeetingVideosSpeakerView, exposing that one view
 * through both rootView and inMeetingVideosSpeakerView, which hold the same object whenever the
 * binding comes from bind. inflate builds the view from wm_in_meeting_videos_speak_view, adds it
 * to a parent only on request, and hands it to bind, which only checks and casts the root.
 */
package com.tencent.wemeet.module.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.video.R;
import com.tencent.wemeet.module.video.view.InMeetingVideosSpeakerView;

public final class WmInMeetingVideosSpeakViewBinding implements ViewBinding {
    @NonNull
    public final InMeetingVideosSpeakerView rootView;

    @NonNull
    public final InMeetingVideosSpeakerView inMeetingVideosSpeakerView;

    public WmInMeetingVideosSpeakViewBinding(@NonNull InMeetingVideosSpeakerView rootView, @NonNull InMeetingVideosSpeakerView inMeetingVideosSpeakerView) {
        this.rootView = rootView;
        this.inMeetingVideosSpeakerView = inMeetingVideosSpeakerView;
    }

    @Override
    @NonNull
    public InMeetingVideosSpeakerView getRoot() {
        return rootView;
    }

    @NonNull
    public static WmInMeetingVideosSpeakViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the view passed in is not an
        // InMeetingVideosSpeakerView; no findViewById search is needed because the field is the
        // root itself.
        InMeetingVideosSpeakerView inMeetingVideosSpeakerView = (InMeetingVideosSpeakerView) rootView;

        return new WmInMeetingVideosSpeakViewBinding((InMeetingVideosSpeakerView) rootView, inMeetingVideosSpeakerView);
    }

    @NonNull
    public static WmInMeetingVideosSpeakViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WmInMeetingVideosSpeakViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params from parent but does
        // not add it; the add happens on the next line, and with attachToParent true a null parent
        // makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.wm_in_meeting_videos_speak_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
