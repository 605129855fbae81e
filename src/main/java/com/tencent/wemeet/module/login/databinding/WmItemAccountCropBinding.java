/*
 * Binds one account row by inflating the row layout and collecting its child views into final
 * fields for a caller to fill. The inflate overloads end in bind. bind looks up each required
 * child by id in a fixed order and throws a NullPointerException naming the first missing id. The
 * root ConstraintLayout is held both as rootView, which getRoot returns, and as itemAccountLayout.
 */
package com.tencent.wemeet.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.login.R;
import com.tencent.wemeet.sdk.account.view.TwoLineText;
import com.tencent.wemeet.sdk.account.view.WebImageView;

public final class WmItemAccountCropBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout frame;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Holds the same object as rootView; bind takes it from the root by cast, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout itemAccountLayout;

  @NonNull
  public final WebImageView ivLogo;

  @NonNull
  public final ImageView payTagImg;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View redDot;

  @NonNull
  public final TextView tvAccountStatus;

  @NonNull
  public final TwoLineText tvTitleAndInfo;

  public WmItemAccountCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frame, @NonNull FrameLayout frameContainer,
      @NonNull ConstraintLayout itemAccountLayout, @NonNull WebImageView ivLogo,
      @NonNull ImageView payTagImg, @NonNull View redDot, @NonNull TextView tvAccountStatus,
      @NonNull TwoLineText tvTitleAndInfo) {
    this.rootView = rootView;
    this.frame = frame;
    this.frameContainer = frameContainer;
    this.itemAccountLayout = itemAccountLayout;
    this.ivLogo = ivLogo;
    this.payTagImg = payTagImg;
    this.redDot = redDot;
    this.tvAccountStatus = tvAccountStatus;
    this.tvTitleAndInfo = tvTitleAndInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemAccountCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemAccountCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only supplies layout params. Attaching by hand follows, and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_item_account_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemAccountCropBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    // Each miss breaks out of this labeled block with id left at the failed lookup, so the code
    // after the block runs only on a miss. For example, if payTagImg is absent, frame,
    // frameContainer and ivLogo are found, id holds R.ViewIds.payTagImg, the remaining lookups are
    // skipped, and the exception names that id.
    missingId: {
      id = R.ViewIds.frame;
      ConstraintLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.ViewIds.frameContainer;
      FrameLayout frameContainer = rootView.findViewById(id);
      if (frameContainer == null) {
        break missingId;
      }

      // Comes from the root by cast, so it can never reach the missing-view path. A root that is
      // not a ConstraintLayout throws ClassCastException here instead.
      ConstraintLayout itemAccountLayout = (ConstraintLayout) rootView;

      id = R.ViewIds.ivLogo;
      WebImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.ViewIds.payTagImg;
      ImageView payTagImg = rootView.findViewById(id);
      if (payTagImg == null) {
        break missingId;
      }

      id = R.ViewIds.redDot;
      View redDot = rootView.findViewById(id);
      if (redDot == null) {
        break missingId;
      }

      id = R.ViewIds.tvAccountStatus;
      TextView tvAccountStatus = rootView.findViewById(id);
      if (tvAccountStatus == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitleAndInfo;
      TwoLineText tvTitleAndInfo = rootView.findViewById(id);
      if (tvTitleAndInfo == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and itemAccountLayout end up referring to
      // the same ConstraintLayout.
      return new WmItemAccountCropBinding((ConstraintLayout) rootView, frame, frameContainer,
          itemAccountLayout, ivLogo, payTagImg, redDot, tvAccountStatus, tvTitleAndInfo);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
