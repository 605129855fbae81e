/*
 * Wraps the finish-repeat layout, whose root is a MeetingFinishRepeatView, so it can be inflated
 * and its root returned. bind only rejects null and casts, holding no child references.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.MeetingFinishRepeatView;

public final class WmActivityMeetingFinishRepeatBinding implements ViewBinding {
  @NonNull
  public final MeetingFinishRepeatView rootView;

  public WmActivityMeetingFinishRepeatBinding(@NonNull MeetingFinishRepeatView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MeetingFinishRepeatView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityMeetingFinishRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityMeetingFinishRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true; the parent still drives the layout
    // params and the addView below does the attaching.
    View root = inflater.inflate(R.layout.wm_activity_meeting_finish_repeat, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityMeetingFinishRepeatBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view has another type.
    return new WmActivityMeetingFinishRepeatBinding((MeetingFinishRepeatView) rootView);
  }
}
