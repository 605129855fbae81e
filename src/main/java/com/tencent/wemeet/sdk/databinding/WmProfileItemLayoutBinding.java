/*
 * Binds a ConstraintLayout row with a background image, icon, label image, a vertical guideline
 * and three text views. inflate builds the row detached, optionally adds it to a parent, and
 * passes the new root to bind. bind requires all seven children and a ConstraintLayout root, and
 * it throws if either requirement is not met.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmProfileItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImg;

  /**
   * A Guideline is a child view of the ConstraintLayout, so it is looked up and required like the
   * visible children even though it draws nothing.
   */
  @NonNull
  public final Guideline guideVer75;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLab;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  public WmProfileItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImg,
      @NonNull Guideline guideVer75, @NonNull ImageView ivIcon, @NonNull ImageView ivLab,
      @NonNull TextView tvAction, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.guideVer75 = guideVer75;
    this.ivIcon = ivIcon;
    this.ivLab = ivLab;
    this.tvAction = tvAction;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmProfileItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row without a parent. Its root layout_* attributes then have no LayoutParams
    // until a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmProfileItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the row's own XML layout parameters but returns
    // the row rather than the parent. attachToParent true with a null parent fails at addView with
    // NullPointerException.
    View root = inflater.inflate(R.layout.wm_profile_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmProfileItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups start from the row root. The first one that returns null sends control past the
      // constructor call, with id still naming that view.
      id = R.ViewIds.bgImg;
      ImageView bgImg = rootView.findViewById(id);
      if (bgImg == null) {
        break missingId;
      }

      // The ID uses underscores while the field name is camel case. Only this ID is searched for,
      // so renaming the field alone does not change the lookup.
      id = R.ViewIds.guide_ver_75;
      Guideline guideVer75 = rootView.findViewById(id);
      if (guideVer75 == null) {
        break missingId;
      }

      id = R.ViewIds.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.ViewIds.ivLab;
      ImageView ivLab = rootView.findViewById(id);
      if (ivLab == null) {
        break missingId;
      }

      id = R.ViewIds.tvAction;
      TextView tvAction = rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.ViewIds.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after every child is found. A root that is not a ConstraintLayout
      // therefore throws ClassCastException here and not earlier.
      return new WmProfileItemLayoutBinding((ConstraintLayout) rootView, bgImg, guideVer75, ivIcon,
          ivLab, tvAction, tvDesc, tvTitle);
    }
    // Turns the first missing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
