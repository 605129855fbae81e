/*
 * Binds the user-list meeting-setting screen, exposing the ConstraintLayout root, its header and
 * the settings list as typed fields. inflate builds the tree from the layout resource and passes
 * the root to bind. bind casts the root, finds the two children by id and builds the holder. A
 * missing child raises NullPointerException naming its resource id.
 */
package com.tencent.wemeet.module.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.module.settings.view.UserListSettingRecyclerView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmSettingsActivityUserListMeetingSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, taken from the single cast of the root in bind.
   */
  @NonNull
  public final ConstraintLayout activityMeetingSetting;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final UserListSettingRecyclerView rvSetting;

  public WmSettingsActivityUserListMeetingSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityMeetingSetting, @NonNull HeaderView headerView,
      @NonNull UserListSettingRecyclerView rvSetting) {
    this.rootView = rootView;
    this.activityMeetingSetting = activityMeetingSetting;
    this.headerView = headerView;
    this.rvSetting = rvSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmSettingsActivityUserListMeetingSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmSettingsActivityUserListMeetingSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params and attaches afterwards, so bind always sees
    // the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.wm_settings_activity_user_list_meeting_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmSettingsActivityUserListMeetingSettingBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The cast sits inside the labelled block but before the first lookup. A root of the wrong
      // class therefore throws ClassCastException before any id is checked.
      ConstraintLayout activityMeetingSetting = (ConstraintLayout) rootView;

      id = R.ViewIds.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.ViewIds.rvSetting;
      // The view at this id must be a UserListSettingRecyclerView, or this assignment throws
      // ClassCastException.
      UserListSettingRecyclerView rvSetting = rootView.findViewById(id);
      if (rvSetting == null) {
        break missingId;
      }

      return new WmSettingsActivityUserListMeetingSettingBinding((ConstraintLayout) rootView,
          activityMeetingSetting, headerView, rvSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
