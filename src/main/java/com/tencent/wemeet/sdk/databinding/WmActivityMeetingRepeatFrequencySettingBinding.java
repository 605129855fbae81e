/*
 * Wraps the repeat-frequency-setting layout, whose root is a MeetingRepeatFrequencySettingView, so
 * it can be inflated and its root returned. Both inflate overloads reach bind, which checks for
 * null, casts the root and looks up no children.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.MeetingRepeatFrequencySettingView;

public final class WmActivityMeetingRepeatFrequencySettingBinding implements ViewBinding {
  @NonNull
  public final MeetingRepeatFrequencySettingView rootView;

  public WmActivityMeetingRepeatFrequencySettingBinding(
      @NonNull MeetingRepeatFrequencySettingView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MeetingRepeatFrequencySettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityMeetingRepeatFrequencySettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the root's layout params unset by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityMeetingRepeatFrequencySettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. attachToParent is applied by hand below,
    // where a null parent then throws.
    View root = inflater.inflate(R.layout.wm_activity_meeting_repeat_frequency_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityMeetingRepeatFrequencySettingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not that view type.
    return new WmActivityMeetingRepeatFrequencySettingBinding((MeetingRepeatFrequencySettingView) rootView);
  }
}
