/*
 * Binds the wm_layout_no_meeting_tips layout, with a ConstraintLayout root, to fields for its
 * arrow image, icon image and tip text. bind finds ivNoMeetingArrow, ivNoMeetingIcon and
 * tvNoMeetingTip in that order under the given root and stops at the first one missing. Both
 * inflate overloads end in bind.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmLayoutNoMeetingTipsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNoMeetingArrow;

  @NonNull
  public final ImageView ivNoMeetingIcon;

  @NonNull
  public final TextView tvNoMeetingTip;

  public WmLayoutNoMeetingTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNoMeetingArrow, @NonNull ImageView ivNoMeetingIcon,
      @NonNull TextView tvNoMeetingTip) {
    this.rootView = rootView;
    this.ivNoMeetingArrow = ivNoMeetingArrow;
    this.ivNoMeetingIcon = ivNoMeetingIcon;
    this.tvNoMeetingTip = tvNoMeetingTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutNoMeetingTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutNoMeetingTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the inflated view, not the parent. Attaching, when
    // requested, happens by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_layout_no_meeting_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutNoMeetingTipsBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    missingId: {
      id = R.ViewIds.ivNoMeetingArrow;
      ImageView ivNoMeetingArrow = rootView.findViewById(id);
      if (ivNoMeetingArrow == null) {
        break missingId;
      }

      id = R.ViewIds.ivNoMeetingIcon;
      ImageView ivNoMeetingIcon = rootView.findViewById(id);
      if (ivNoMeetingIcon == null) {
        break missingId;
      }

      id = R.ViewIds.tvNoMeetingTip;
      TextView tvNoMeetingTip = rootView.findViewById(id);
      if (tvNoMeetingTip == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the top view is not a ConstraintLayout.
      return new WmLayoutNoMeetingTipsBinding((ConstraintLayout) rootView, ivNoMeetingArrow,
          ivNoMeetingIcon, tvNoMeetingTip);
    }
    // Example: a root with the arrow and icon but no tvNoMeetingTip reaches here with id set to
    // tvNoMeetingTip, so that resource name appears in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
