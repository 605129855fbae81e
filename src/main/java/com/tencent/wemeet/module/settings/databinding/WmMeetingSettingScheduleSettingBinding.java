/*
 * Wraps the wm_meeting_setting_schedule_setting layout, whose root must be a
 * MeetingSettingScheduleSettingView holding one WMSettingItem. Both inflate paths finish in bind,
 * which returns the binding or throws naming the missing view.
 */
package com.tencent.wemeet.module.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.module.settings.view.MeetingSettingScheduleSettingView;
import com.tencent.wemeet.uikit.widget.table.WMSettingItem;

/**
 * The layout's root is the meeting-settings row of the schedule form, so rootView is the MeetingSettingScheduleSettingView that binds it.
 */
public final class WmMeetingSettingScheduleSettingBinding implements ViewBinding {
  @NonNull
  public final MeetingSettingScheduleSettingView rootView;

  @NonNull
  public final WMSettingItem wmAllowEnteringBeforeHost;

  public WmMeetingSettingScheduleSettingBinding(@NonNull MeetingSettingScheduleSettingView rootView, @NonNull WMSettingItem wmAllowEnteringBeforeHost) {
    this.rootView = rootView;
    this.wmAllowEnteringBeforeHost = wmAllowEnteringBeforeHost;
  }

  @Override
  @NonNull
  public MeetingSettingScheduleSettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmMeetingSettingScheduleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmMeetingSettingScheduleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; addView does the attaching, so the returned
    // root is the layout's own root.
    View root = inflater.inflate(R.layout.wm_meeting_setting_schedule_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmMeetingSettingScheduleSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wmAllowEnteringBeforeHost;
      // A view found under this id but of another class fails this cast with ClassCastException,
      // not with the missing-view exception.
      WMSettingItem wmAllowEnteringBeforeHost = (WMSettingItem) rootView.findViewById(id);
      if (wmAllowEnteringBeforeHost == null) {
        break missingId;
      }

      // bind accepts any View, but only a MeetingSettingScheduleSettingView root gets past this
      // cast.
      return new WmMeetingSettingScheduleSettingBinding((MeetingSettingScheduleSettingView) rootView, wmAllowEnteringBeforeHost);
    }
    // Reached only through the break, with id still holding R.id.wmAllowEnteringBeforeHost.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
