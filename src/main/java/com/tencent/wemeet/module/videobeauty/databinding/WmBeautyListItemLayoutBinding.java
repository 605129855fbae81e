/*
 * Holds references to the views of one wm_beauty_list_item_layout item, whose root is an
 * OrientationSensitiveConstraintLayout. inflate produces the tree and calls bind. bind first takes
 * the root as clBeautyListLayout, then looks up six children by id in a fixed order, throwing on
 * the first one not found. The constructor only keeps the references, so rootView and
 * clBeautyListLayout end up as the same object.
 */
package com.tencent.wemeet.module.videobeauty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.videobeauty.R;
import com.tencent.wemeet.module.videobeauty.view.BeautyDownloadCircleProgress;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.OrientationSensitiveConstraintLayout;

public final class WmBeautyListItemLayoutBinding implements ViewBinding {
  @NonNull
  public final OrientationSensitiveConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the root for both arguments; changes
   * made through either reference affect the same view.
   */
  @NonNull
  public final OrientationSensitiveConstraintLayout clBeautyListLayout;

  @NonNull
  public final BeautyDownloadCircleProgress ivBeautyDownloadingCircle;

  @NonNull
  public final ImageView ivBeautyListPic;

  @NonNull
  public final ImageView ivBeautyNeedDownload;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvBeautyListTxt;

  @NonNull
  public final View vSelectedWhiteDot;

  public WmBeautyListItemLayoutBinding(@NonNull OrientationSensitiveConstraintLayout rootView,
      @NonNull OrientationSensitiveConstraintLayout clBeautyListLayout,
      @NonNull BeautyDownloadCircleProgress ivBeautyDownloadingCircle,
      @NonNull ImageView ivBeautyListPic, @NonNull ImageView ivBeautyNeedDownload,
      @NonNull ImageView ivSelected, @NonNull TextView tvBeautyListTxt,
      @NonNull View vSelectedWhiteDot) {
    this.rootView = rootView;
    this.clBeautyListLayout = clBeautyListLayout;
    this.ivBeautyDownloadingCircle = ivBeautyDownloadingCircle;
    this.ivBeautyListPic = ivBeautyListPic;
    this.ivBeautyNeedDownload = ivBeautyNeedDownload;
    this.ivSelected = ivSelected;
    this.tvBeautyListTxt = tvBeautyListTxt;
    this.vSelectedWhiteDot = vSelectedWhiteDot;
  }

  @Override
  @NonNull
  public OrientationSensitiveConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the item root has no container to build layout params from, and the caller
   * must attach it.
   */
  @NonNull
  public static WmBeautyListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmBeautyListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then uses addView when asked, so the returned root is always the
    // item's own view; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_beauty_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmBeautyListItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong class throws ClassCastException
      // even when every child exists; it cannot break the block, so id is not set for it.
      OrientationSensitiveConstraintLayout clBeautyListLayout = (OrientationSensitiveConstraintLayout) rootView;

      // From here on, each id is set before its lookup. Example: if v_selected_white_dot is
      // absent, five lookups succeed and id holds R.id.v_selected_white_dot when the block is
      // left.
      id = R.id.iv_beauty_downloading_circle;
      BeautyDownloadCircleProgress ivBeautyDownloadingCircle = rootView.findViewById(id);
      if (ivBeautyDownloadingCircle == null) {
        break missingId;
      }

      id = R.id.iv_beauty_list_pic;
      ImageView ivBeautyListPic = rootView.findViewById(id);
      if (ivBeautyListPic == null) {
        break missingId;
      }

      id = R.id.iv_beauty_need_download;
      ImageView ivBeautyNeedDownload = rootView.findViewById(id);
      if (ivBeautyNeedDownload == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_beauty_list_txt;
      TextView tvBeautyListTxt = rootView.findViewById(id);
      if (tvBeautyListTxt == null) {
        break missingId;
      }

      id = R.id.v_selected_white_dot;
      View vSelectedWhiteDot = rootView.findViewById(id);
      if (vSelectedWhiteDot == null) {
        break missingId;
      }

      return new WmBeautyListItemLayoutBinding((OrientationSensitiveConstraintLayout) rootView,
          clBeautyListLayout, ivBeautyDownloadingCircle, ivBeautyListPic, ivBeautyNeedDownload,
          ivSelected, tvBeautyListTxt, vSelectedWhiteDot);
    }
    // Converts the last id tried into its full resource name, so the message names the item view
    // that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
