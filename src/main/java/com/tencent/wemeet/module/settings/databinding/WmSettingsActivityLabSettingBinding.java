/*
 * Binds the lab settings screen layout to typed references: the root LinearLayout, a HeaderView, a
 * LabSettingRecyclerView and a divider View. inflate creates the tree from the layout resource and
 * hands its root to bind. bind casts the root, checks the three children in order, and fails with
 * the resource name of the first one not found.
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
import com.tencent.wemeet.module.settings.view.LabSettingRecyclerView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmSettingsActivityLabSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout activityLabSetting;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final LabSettingRecyclerView rvSetting;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View vUserListTopTagDivLine;

  public WmSettingsActivityLabSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityLabSetting, @NonNull HeaderView headerView,
      @NonNull LabSettingRecyclerView rvSetting, @NonNull View vUserListTopTagDivLine) {
    this.rootView = rootView;
    this.activityLabSetting = activityLabSetting;
    this.headerView = headerView;
    this.rvSetting = rvSetting;
    this.vUserListTopTagDivLine = vUserListTopTagDivLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmSettingsActivityLabSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmSettingsActivityLabSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create matching layout params. Attaching happens
    // separately below, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.wm_settings_activity_lab_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmSettingsActivityLabSettingBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException rather than the missing-view error.
    LinearLayout activityLabSetting = (LinearLayout) rootView;

    int id;
    // A break leaves id on the failing lookup. For example, a missing rvSetting is reported as
    // ViewIds.rvSetting, and vUserListTopTagDivLine is never searched.
    missingId: {
      id = ViewIds.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = ViewIds.rvSetting;
      LabSettingRecyclerView rvSetting = rootView.findViewById(id);
      if (rvSetting == null) {
        break missingId;
      }

      id = ViewIds.vUserListTopTagDivLine;
      View vUserListTopTagDivLine = rootView.findViewById(id);
      if (vUserListTopTagDivLine == null) {
        break missingId;
      }

      return new WmSettingsActivityLabSettingBinding((LinearLayout) rootView, activityLabSetting,
          headerView, rvSetting, vUserListTopTagDivLine);
    }
    // Converts the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
