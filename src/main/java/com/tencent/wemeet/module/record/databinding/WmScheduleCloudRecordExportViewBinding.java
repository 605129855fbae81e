/*
 * Binds the cloud-record export setting layout: a checkbox, two image views, a relative layout and
 * a label, with the root exposed under two names. bind looks up each child in a fixed order and
 * stops at the first absent one, throwing a NullPointerException with that view's resource name.
 * Only when all five children are found is the holder built. Every inflate path creates the root
 * from the layout and ends in bind.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.record.R;
import com.tencent.wemeet.module.record.view.CloudRecordScheduleSettingView;

public final class WmScheduleCloudRecordExportViewBinding implements ViewBinding {
  @NonNull
  public final CloudRecordScheduleSettingView rootView;

  @NonNull
  public final CheckBox cbCloudRecordExportSelect;

  @NonNull
  public final CloudRecordScheduleSettingView cloudRecordExportView;

  @NonNull
  public final ImageView ivCloudRecordExportNEWTip;

  @NonNull
  public final ImageView ivCloudRecordExportTips;

  @NonNull
  public final RelativeLayout rlCloudRecordExport;

  @NonNull
  public final TextView tvLabelCloudRecordExport;

  /**
   * The constructor performs no lookup or null check and stores the views passed as they are; only
   * bind guarantees they were found under the root.
   */
  public WmScheduleCloudRecordExportViewBinding(@NonNull CloudRecordScheduleSettingView rootView,
      @NonNull CheckBox cbCloudRecordExportSelect,
      @NonNull CloudRecordScheduleSettingView cloudRecordExportView,
      @NonNull ImageView ivCloudRecordExportNEWTip, @NonNull ImageView ivCloudRecordExportTips,
      @NonNull RelativeLayout rlCloudRecordExport, @NonNull TextView tvLabelCloudRecordExport) {
    this.rootView = rootView;
    this.cbCloudRecordExportSelect = cbCloudRecordExportSelect;
    this.cloudRecordExportView = cloudRecordExportView;
    this.ivCloudRecordExportNEWTip = ivCloudRecordExportNEWTip;
    this.ivCloudRecordExportTips = ivCloudRecordExportTips;
    this.rlCloudRecordExport = rlCloudRecordExport;
    this.tvLabelCloudRecordExport = tvLabelCloudRecordExport;
  }

  @Override
  @NonNull
  public CloudRecordScheduleSettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmScheduleCloudRecordExportViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmScheduleCloudRecordExportViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the parent only lends layout params; the manual addView below
    // means parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_schedule_cloud_record_export_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmScheduleCloudRecordExportViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent only the earliest is reported;
      // for example, if both the tips image and the label are missing, id is left at the tips
      // image ID.
      id = R.ViewIds.cbCloudRecordExportSelect;
      CheckBox cbCloudRecordExportSelect = rootView.findViewById(id);
      if (cbCloudRecordExportSelect == null) {
        break missingId;
      }

      // The root is cast after the checkbox lookup, so a missing checkbox is reported before a
      // root of the wrong type could throw ClassCastException here.
      CloudRecordScheduleSettingView cloudRecordExportView = (CloudRecordScheduleSettingView) rootView;

      id = R.ViewIds.ivCloudRecordExportNEWTip;
      ImageView ivCloudRecordExportNEWTip = rootView.findViewById(id);
      if (ivCloudRecordExportNEWTip == null) {
        break missingId;
      }

      id = R.ViewIds.ivCloudRecordExportTips;
      ImageView ivCloudRecordExportTips = rootView.findViewById(id);
      if (ivCloudRecordExportTips == null) {
        break missingId;
      }

      id = R.ViewIds.rlCloudRecordExport;
      RelativeLayout rlCloudRecordExport = rootView.findViewById(id);
      if (rlCloudRecordExport == null) {
        break missingId;
      }

      id = R.ViewIds.tvLabelCloudRecordExport;
      TextView tvLabelCloudRecordExport = rootView.findViewById(id);
      if (tvLabelCloudRecordExport == null) {
        break missingId;
      }

      // The root is cast again for the first argument, and it is the same object as
      // cloudRecordExportView.
      return new WmScheduleCloudRecordExportViewBinding((CloudRecordScheduleSettingView) rootView, cbCloudRecordExportSelect, cloudRecordExportView, ivCloudRecordExportNEWTip, ivCloudRecordExportTips, rlCloudRecordExport, tvLabelCloudRecordExport);
    }
    // id names the failed lookup, for instance rlCloudRecordExport when the first three views were
    // found but it was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
