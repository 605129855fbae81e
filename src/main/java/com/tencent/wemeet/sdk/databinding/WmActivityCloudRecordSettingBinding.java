/*
 * Wraps the cloud record setting layout for ViewBinding. Its CloudRecordSettingView root is
 * exposed both as rootView and as activityMeetingSetting. Either inflate overload builds the tree,
 * and bind then null-checks and casts it.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.record.CloudRecordSettingView;

public final class WmActivityCloudRecordSettingBinding implements ViewBinding {
  @NonNull
  public final CloudRecordSettingView rootView;

  /**
   * Alias of rootView: bind assigns both from the same cast.
   */
  @NonNull
  public final CloudRecordSettingView activityMeetingSetting;

  public WmActivityCloudRecordSettingBinding(@NonNull CloudRecordSettingView rootView,
      @NonNull CloudRecordSettingView activityMeetingSetting) {
    this.rootView = rootView;
    this.activityMeetingSetting = activityMeetingSetting;
  }

  @Override
  @NonNull
  public CloudRecordSettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityCloudRecordSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityCloudRecordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false and then added with addView, so it is added
    // once. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.wm_activity_cloud_record_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityCloudRecordSettingBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, because the cast below would let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CloudRecordSettingView activityMeetingSetting = (CloudRecordSettingView) rootView;

    // A root of another class has already thrown ClassCastException at the cast above.
    return new WmActivityCloudRecordSettingBinding((CloudRecordSettingView) rootView,
        activityMeetingSetting);
  }
}
