/*
 * Wraps a small layout whose ConstraintLayout root holds a single TextView, moreTips. inflate
 * builds the layout detached, optionally adds it to the parent, then passes the new root to bind.
 * bind finds the TextView or throws a NullPointerException naming its resource.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.record.R;

public final class WmHistoryMeetingCloudRecordMoreTipsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView moreTips;

  public WmHistoryMeetingCloudRecordMoreTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView moreTips) {
    this.rootView = rootView;
    this.moreTips = moreTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmHistoryMeetingCloudRecordMoreTipsBinding inflate(@NonNull LayoutInflater inflater
      ) {
    // Same as passing a null parent and false: the root comes back detached and without
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmHistoryMeetingCloudRecordMoreTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false returns the layout's own root, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.wm_history_meeting_cloud_record_more_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmHistoryMeetingCloudRecordMoreTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.moreTips;
      TextView moreTips = (TextView) rootView.findViewById(id);
      if (moreTips == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new WmHistoryMeetingCloudRecordMoreTipsBinding((ConstraintLayout) rootView, moreTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
