/*
 * Wraps a layout whose root is itself a PersonalMeetingSettingView, so bind does no child lookups
 * and only casts the root. Both fields end up holding that one view, and getRoot returns it.
 */
package com.tencent.wemeet.module.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.module.settings.view.PersonalMeetingSettingView;

public final class WmSettingsActivityPersonalMeetingSettingBinding implements ViewBinding {
  @NonNull
  public final PersonalMeetingSettingView rootView_;

  /**
   * Holds the same instance as rootView_.
   */
  @NonNull
  public final PersonalMeetingSettingView rootView;

  public WmSettingsActivityPersonalMeetingSettingBinding(
      @NonNull PersonalMeetingSettingView rootView_, @NonNull PersonalMeetingSettingView rootView) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PersonalMeetingSettingView getRoot() {
    return rootView_;
  }

  @NonNull
  public static WmSettingsActivityPersonalMeetingSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmSettingsActivityPersonalMeetingSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false yields the layout's own root with parent-matched layout
    // params. Attaching below requires a non-null parent.
    View root = inflater.inflate(R.layout.wm_settings_activity_personal_meeting_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmSettingsActivityPersonalMeetingSettingBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast and be stored in both fields. A non-null
    // root of another type throws ClassCastException at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PersonalMeetingSettingView settingView = (PersonalMeetingSettingView) rootView;
    // The same instance is passed for both constructor parameters.
    return new WmSettingsActivityPersonalMeetingSettingBinding(settingView, settingView);
  }
}
