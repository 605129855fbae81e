/*
 * Binds the in-meeting settings layout to its root LinearLayout, a HeaderView and an
 * AllSettingRecyclerView. inflate builds the tree from the layout resource and passes its root to
 * bind. bind casts the root, looks up the two children by id, and throws naming the first one
 * missing.
 */
package com.tencent.wemeet.module.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.module.settings.R.ViewIds;
import com.tencent.wemeet.module.settings.view.AllSettingRecyclerView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmSettingsActivitySettingInMeetingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout activityMeetingSetting;

  @NonNull
  public final AllSettingRecyclerView allSetting;

  @NonNull
  public final HeaderView headerView;

  public WmSettingsActivitySettingInMeetingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityMeetingSetting, @NonNull AllSettingRecyclerView allSetting,
      @NonNull HeaderView headerView) {
    this.rootView = rootView;
    this.activityMeetingSetting = activityMeetingSetting;
    this.allSetting = allSetting;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmSettingsActivitySettingInMeetingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmSettingsActivitySettingInMeetingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching below happens when attachToParent is true
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_settings_activity_setting_in_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmSettingsActivitySettingInMeetingBinding bind(@NonNull View rootView) {
    // Casting before the lookups means a root of the wrong type throws ClassCastException first.
    LinearLayout activityMeetingSetting = (LinearLayout) rootView;

    int id;
    // allSetting is checked before headerView. If both are absent, the message names only
    // allSetting.
    missingId: {
      id = ViewIds.allSetting;
      AllSettingRecyclerView allSetting = rootView.findViewById(id);
      if (allSetting == null) {
        break missingId;
      }

      id = ViewIds.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      return new WmSettingsActivitySettingInMeetingBinding((LinearLayout) rootView,
          activityMeetingSetting, allSetting, headerView);
    }
    // Turns the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
