/*
 * Collects the views of a ConstraintLayout-rooted video item: a thumbnail ImageView, a loading
 * ProgressBar and five TextViews. inflate makes the item and passes it to bind. bind finds each
 * child by id in a fixed order and only then constructs the binding, so a returned binding has
 * every field set. A failed lookup ends the search and throws an exception that names that id.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmItemVideoInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iVThumbnail;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvExtentOfCompetence;

  @NonNull
  public final TextView tvMeetingTime;

  @NonNull
  public final TextView tvSetPermission;

  @NonNull
  public final TextView tvStatusText;

  @NonNull
  public final TextView tvTitle;

  public WmItemVideoInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iVThumbnail,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvExtentOfCompetence,
      @NonNull TextView tvMeetingTime, @NonNull TextView tvSetPermission,
      @NonNull TextView tvStatusText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iVThumbnail = iVThumbnail;
    this.pbLoading = pbLoading;
    this.tvExtentOfCompetence = tvExtentOfCompetence;
    this.tvMeetingTime = tvMeetingTime;
    this.tvSetPermission = tvSetPermission;
    this.tvStatusText = tvStatusText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemVideoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemVideoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The given parent is used only for layout params. The view is added afterwards if
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_item_video_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemVideoInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the id first and searches second, so the first null result breaks out with
    // the matching id. With iVThumbnail present but pbLoading absent, the error names pbLoading
    // and the remaining five lookups never run.
    missingId: {
      id = R.ViewIds.iVThumbnail;
      ImageView iVThumbnail = rootView.findViewById(id);
      if (iVThumbnail == null) {
        break missingId;
      }

      id = R.ViewIds.pbLoading;
      // findViewById is generic, so its result is cast to ProgressBar on assignment. A view of
      // another type under this id fails with ClassCastException here instead of returning null.
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.ViewIds.tvExtentOfCompetence;
      TextView tvExtentOfCompetence = rootView.findViewById(id);
      if (tvExtentOfCompetence == null) {
        break missingId;
      }

      id = R.ViewIds.tvMeetingTime;
      TextView tvMeetingTime = rootView.findViewById(id);
      if (tvMeetingTime == null) {
        break missingId;
      }

      id = R.ViewIds.tvSetPermission;
      TextView tvSetPermission = rootView.findViewById(id);
      if (tvSetPermission == null) {
        break missingId;
      }

      id = R.ViewIds.tvStatusText;
      TextView tvStatusText = rootView.findViewById(id);
      if (tvStatusText == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new WmItemVideoInfoBinding((ConstraintLayout) rootView, iVThumbnail, pbLoading,
          tvExtentOfCompetence, tvMeetingTime, tvSetPermission, tvStatusText, tvTitle);
    }
    // Builds the message from the resource name of whichever id broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
