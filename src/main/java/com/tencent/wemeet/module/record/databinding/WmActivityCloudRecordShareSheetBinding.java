/*
 * Binds the cloud record share sheet layout: a CloudRecordActionSheetView root holding two
 * LinearLayouts, viewContent and viewNoContent. The factory methods inflate the layout and
 * optionally attach it. Then bind looks up each child by id and fails with the missing id's
 * resource name if one is absent.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.record.R;
import com.tencent.wemeet.module.record.activity.cloudrecord.CloudRecordActionSheetView;

public final class WmActivityCloudRecordShareSheetBinding implements ViewBinding {
  @NonNull
  public final CloudRecordActionSheetView rootView;

  @NonNull
  public final CloudRecordActionSheetView emptyCloudRecordActionSheetView;

  @NonNull
  public final LinearLayout viewContent;

  @NonNull
  public final LinearLayout viewNoContent;

  public WmActivityCloudRecordShareSheetBinding(@NonNull CloudRecordActionSheetView rootView,
      @NonNull CloudRecordActionSheetView emptyCloudRecordActionSheetView,
      @NonNull LinearLayout viewContent, @NonNull LinearLayout viewNoContent) {
    this.rootView = rootView;
    this.emptyCloudRecordActionSheetView = emptyCloudRecordActionSheetView;
    this.viewContent = viewContent;
    this.viewNoContent = viewNoContent;
  }

  @Override
  @NonNull
  public CloudRecordActionSheetView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityCloudRecordShareSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityCloudRecordShareSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView below, so inflate returns the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.wm_activity_cloud_record_share_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityCloudRecordShareSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a wrong root type throws ClassCastException instead
      // of the missing-view error.
      CloudRecordActionSheetView cloudRecordActionSheetView = (CloudRecordActionSheetView) rootView;
      // Each id is assigned before its lookup. If viewContent is missing, the error names
      // viewContent and viewNoContent is never searched for.
      id = R.id.viewContent;
      LinearLayout viewContent = rootView.findViewById(id);
      if (viewContent == null) {
        break missingId;
      }
      id = R.id.viewNoContent;
      LinearLayout viewNoContent = rootView.findViewById(id);
      if (viewNoContent == null) {
        break missingId;
      }
      return new WmActivityCloudRecordShareSheetBinding((CloudRecordActionSheetView) rootView,
          cloudRecordActionSheetView, viewContent, viewNoContent);
    }
    // getResourceName returns the full "package:type/entry" name, so the message identifies the
    // exact view. It throws if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
