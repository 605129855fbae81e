/*
 * Binds the cloud record file-share-setting layout. Its root view is itself the
 * CloudRecordFileShareSettingView, so both fields hold the same object and no child lookups are
 * needed.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.record.R;
import com.tencent.wemeet.module.record.activity.cloudrecord.CloudRecordFileShareSettingView;

public final class WmActivityCloudRecordFileShareSettingBinding implements ViewBinding {
  @NonNull
  public final CloudRecordFileShareSettingView rootView;

  @NonNull
  public final CloudRecordFileShareSettingView cloudRecordFileShareSettingView;

  public WmActivityCloudRecordFileShareSettingBinding(
      @NonNull CloudRecordFileShareSettingView rootView,
      @NonNull CloudRecordFileShareSettingView cloudRecordFileShareSettingView) {
    this.rootView = rootView;
    this.cloudRecordFileShareSettingView = cloudRecordFileShareSettingView;
  }

  @Override
  @NonNull
  public CloudRecordFileShareSettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityCloudRecordFileShareSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityCloudRecordFileShareSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater would otherwise return the parent
    // rather than the inflated root. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.wm_activity_cloud_record_file_share_setting, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityCloudRecordFileShareSettingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any root that is not a CloudRecordFileShareSettingView makes this cast throw
    // ClassCastException.
    CloudRecordFileShareSettingView cloudRecordFileShareSettingView = (CloudRecordFileShareSettingView) rootView;

    return new WmActivityCloudRecordFileShareSettingBinding((CloudRecordFileShareSettingView) rootView, cloudRecordFileShareSettingView);
  }
}
