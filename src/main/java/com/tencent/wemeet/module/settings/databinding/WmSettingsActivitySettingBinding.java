/*
 * Binds the main settings screen layout to typed references for a header, a network detector view,
 * an update-check view, a scroll container and three setting views. inflate builds the tree from
 * the layout resource and gives its root to bind. bind casts the root to LinearLayout, then
 * resolves seven children by id in a fixed order. If any lookup returns null, bind stops there and
 * throws with that id's resource name. Otherwise all references go into one holder whose fields
 * are final.
 */
package com.tencent.wemeet.module.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.module.settings.R.ViewIds;
import com.tencent.wemeet.module.settings.view.LabSettingRecyclerView;
import com.tencent.wemeet.module.settings.view.SettingNetworkDetectorView;
import com.tencent.wemeet.module.settings.view.SettingRecyclerView;
import com.tencent.wemeet.module.settings.view.UserListSettingRecyclerView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.CheckUpdateView;

public final class WmSettingsActivitySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the same LinearLayout as rootView; bind fills it from the cast root.
   */
  @NonNull
  public final LinearLayout activityMeetingSetting;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final SettingNetworkDetectorView layoutSettingNetworkDetector;

  @NonNull
  public final LabSettingRecyclerView lsBetaSetting;

  @NonNull
  public final CheckUpdateView rvUpdateChecking;

  @NonNull
  public final SettingRecyclerView srSetting;

  /**
   * findViewById searches the whole subtree from the root, so each lookup works whether or not the
   * view is nested inside this scroll view.
   */
  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final UserListSettingRecyclerView ulsrNormalSetting;

  /**
   * Stores the references unchecked; bind has already rejected any null child before calling this.
   */
  public WmSettingsActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityMeetingSetting, @NonNull HeaderView headerView,
      @NonNull SettingNetworkDetectorView layoutSettingNetworkDetector,
      @NonNull LabSettingRecyclerView lsBetaSetting,
      @NonNull CheckUpdateView rvUpdateChecking, @NonNull SettingRecyclerView srSetting,
      @NonNull NestedScrollView svContent,
      @NonNull UserListSettingRecyclerView ulsrNormalSetting) {
    this.rootView = rootView;
    this.activityMeetingSetting = activityMeetingSetting;
    this.headerView = headerView;
    this.layoutSettingNetworkDetector = layoutSettingNetworkDetector;
    this.lsBetaSetting = lsBetaSetting;
    this.rvUpdateChecking = rvUpdateChecking;
    this.srSetting = srSetting;
    this.svContent = svContent;
    this.ulsrNormalSetting = ulsrNormalSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmSettingsActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmSettingsActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so this returns the layout root rather than the parent. attachToParent
    // true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.wm_settings_activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmSettingsActivitySettingBinding bind(@NonNull View rootView) {
    // The cast runs first, so a root of the wrong type throws ClassCastException before any
    // missing-view check.
    LinearLayout activityMeetingSetting = (LinearLayout) rootView;

    int id;
    // The seven lookups run in order and the first null breaks out. For example, if lsBetaSetting
    // is absent, id stays ViewIds.lsBetaSetting and the four later views are never searched.
    missingId: {
      id = ViewIds.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = ViewIds.layoutSettingNetworkDetector;
      SettingNetworkDetectorView layoutSettingNetworkDetector = rootView.findViewById(id);
      if (layoutSettingNetworkDetector == null) {
        break missingId;
      }

      id = ViewIds.lsBetaSetting;
      LabSettingRecyclerView lsBetaSetting = rootView.findViewById(id);
      if (lsBetaSetting == null) {
        break missingId;
      }

      id = ViewIds.rvUpdateChecking;
      CheckUpdateView rvUpdateChecking = rootView.findViewById(id);
      if (rvUpdateChecking == null) {
        break missingId;
      }

      id = ViewIds.srSetting;
      SettingRecyclerView srSetting = rootView.findViewById(id);
      if (srSetting == null) {
        break missingId;
      }

      id = ViewIds.svContent;
      NestedScrollView svContent = rootView.findViewById(id);
      if (svContent == null) {
        break missingId;
      }

      id = ViewIds.ulsrNormalSetting;
      UserListSettingRecyclerView ulsrNormalSetting = rootView.findViewById(id);
      if (ulsrNormalSetting == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed, so no field of the holder is null.
      return new WmSettingsActivitySettingBinding((LinearLayout) rootView, activityMeetingSetting,
          headerView, layoutSettingNetworkDetector, lsBetaSetting, rvUpdateChecking, srSetting,
          svContent, ulsrNormalSetting);
    }
    // Reports the resource name of the id the block stopped on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
