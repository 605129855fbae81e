/*
 * Binds the basic-info block of the business card detail screen: one certification image plus
 * parallel landscape and portrait groups, each with an avatar, name, company and position. Its
 * layout root is a ConstraintLayout that is created as its own view. inflate builds the view
 * without attaching it, adds it to the parent if asked, and binds the new root. bind finds all
 * eleven child views in order and casts the root to ConstraintLayout.
 * WmBusinessCardDetailViewBinding also calls bind to wrap this layout where it is nested inside
 * the detail view.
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
import com.tencent.wemeet.sdk.business_card.BusinessCardAvatarView;

public final class WmBusinessCardDetailBasicInfoBinding implements ViewBinding {
  /**
   * It is typed as ConstraintLayout because bind casts the root, and getRoot returns it with that
   * narrower type instead of View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCertification;

  /**
   * Both the landscape and the portrait avatar must exist in the layout. bind fails if either is
   * absent, whatever the current orientation.
   */
  @NonNull
  public final BusinessCardAvatarView layoutBusinessCardDetailLandscapeAvatar;

  @NonNull
  public final BusinessCardAvatarView layoutBusinessCardDetailPortraitAvatar;

  @NonNull
  public final ConstraintLayout layoutLandscapeBasic;

  @NonNull
  public final ConstraintLayout layoutPortraitBasic;

  @NonNull
  public final TextView tvBusinessCardDetailLandscapeCompany;

  @NonNull
  public final TextView tvBusinessCardDetailLandscapeName;

  @NonNull
  public final TextView tvBusinessCardDetailLandscapePosition;

  @NonNull
  public final TextView tvBusinessCardDetailPortraitCompany;

  @NonNull
  public final TextView tvBusinessCardDetailPortraitName;

  @NonNull
  public final TextView tvBusinessCardDetailPortraitPosition;

  public WmBusinessCardDetailBasicInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCertification,
      @NonNull BusinessCardAvatarView layoutBusinessCardDetailLandscapeAvatar,
      @NonNull BusinessCardAvatarView layoutBusinessCardDetailPortraitAvatar,
      @NonNull ConstraintLayout layoutLandscapeBasic,
      @NonNull ConstraintLayout layoutPortraitBasic,
      @NonNull TextView tvBusinessCardDetailLandscapeCompany,
      @NonNull TextView tvBusinessCardDetailLandscapeName,
      @NonNull TextView tvBusinessCardDetailLandscapePosition,
      @NonNull TextView tvBusinessCardDetailPortraitCompany,
      @NonNull TextView tvBusinessCardDetailPortraitName,
      @NonNull TextView tvBusinessCardDetailPortraitPosition) {
    this.rootView = rootView;
    this.ivCertification = ivCertification;
    this.layoutBusinessCardDetailLandscapeAvatar = layoutBusinessCardDetailLandscapeAvatar;
    this.layoutBusinessCardDetailPortraitAvatar = layoutBusinessCardDetailPortraitAvatar;
    this.layoutLandscapeBasic = layoutLandscapeBasic;
    this.layoutPortraitBasic = layoutPortraitBasic;
    this.tvBusinessCardDetailLandscapeCompany = tvBusinessCardDetailLandscapeCompany;
    this.tvBusinessCardDetailLandscapeName = tvBusinessCardDetailLandscapeName;
    this.tvBusinessCardDetailLandscapePosition = tvBusinessCardDetailLandscapePosition;
    this.tvBusinessCardDetailPortraitCompany = tvBusinessCardDetailPortraitCompany;
    this.tvBusinessCardDetailPortraitName = tvBusinessCardDetailPortraitName;
    this.tvBusinessCardDetailPortraitPosition = tvBusinessCardDetailPortraitPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached view. No parent is given, so the root gets no layout params from a
   * container, and the caller must add it somewhere.
   */
  @NonNull
  public static WmBusinessCardDetailBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmBusinessCardDetailBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params to the new root. Attaching
    // is done separately below, so that the method binds the new root rather than the parent.
    View root = inflater.inflate(R.layout.wm_business_card_detail_basic_info, parent, false);
    // Passing attachToParent as true with a null parent fails with a NullPointerException from
    // addView, so callers that pass null must also pass false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmBusinessCardDetailBasicInfoBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // id is set before each lookup, so after a break it names the first missing view, which the
    // code after the block then reports.
    missingId: {
      id = R.ViewIds.ivCertification;
      ImageView ivCertification = rootView.findViewById(id);
      if (ivCertification == null) {
        break missingId;
      }

      id = R.ViewIds.layoutBusinessCardDetailLandscapeAvatar;
      BusinessCardAvatarView layoutBusinessCardDetailLandscapeAvatar = rootView.findViewById(id);
      if (layoutBusinessCardDetailLandscapeAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.layoutBusinessCardDetailPortraitAvatar;
      BusinessCardAvatarView layoutBusinessCardDetailPortraitAvatar = rootView.findViewById(id);
      if (layoutBusinessCardDetailPortraitAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.layoutLandscapeBasic;
      ConstraintLayout layoutLandscapeBasic = rootView.findViewById(id);
      if (layoutLandscapeBasic == null) {
        break missingId;
      }

      id = R.ViewIds.layoutPortraitBasic;
      ConstraintLayout layoutPortraitBasic = rootView.findViewById(id);
      if (layoutPortraitBasic == null) {
        break missingId;
      }

      id = R.ViewIds.tvBusinessCardDetailLandscapeCompany;
      TextView tvBusinessCardDetailLandscapeCompany = rootView.findViewById(id);
      if (tvBusinessCardDetailLandscapeCompany == null) {
        break missingId;
      }

      id = R.ViewIds.tvBusinessCardDetailLandscapeName;
      TextView tvBusinessCardDetailLandscapeName = rootView.findViewById(id);
      if (tvBusinessCardDetailLandscapeName == null) {
        break missingId;
      }

      id = R.ViewIds.tvBusinessCardDetailLandscapePosition;
      TextView tvBusinessCardDetailLandscapePosition = rootView.findViewById(id);
      if (tvBusinessCardDetailLandscapePosition == null) {
        break missingId;
      }

      id = R.ViewIds.tvBusinessCardDetailPortraitCompany;
      TextView tvBusinessCardDetailPortraitCompany = rootView.findViewById(id);
      if (tvBusinessCardDetailPortraitCompany == null) {
        break missingId;
      }

      id = R.ViewIds.tvBusinessCardDetailPortraitName;
      TextView tvBusinessCardDetailPortraitName = rootView.findViewById(id);
      if (tvBusinessCardDetailPortraitName == null) {
        break missingId;
      }

      id = R.ViewIds.tvBusinessCardDetailPortraitPosition;
      TextView tvBusinessCardDetailPortraitPosition = rootView.findViewById(id);
      if (tvBusinessCardDetailPortraitPosition == null) {
        break missingId;
      }

      // The cast assumes the root view is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all the children were found.
      return new WmBusinessCardDetailBasicInfoBinding((ConstraintLayout) rootView, ivCertification,
          layoutBusinessCardDetailLandscapeAvatar, layoutBusinessCardDetailPortraitAvatar,
          layoutLandscapeBasic, layoutPortraitBasic, tvBusinessCardDetailLandscapeCompany,
          tvBusinessCardDetailLandscapeName, tvBusinessCardDetailLandscapePosition,
          tvBusinessCardDetailPortraitCompany, tvBusinessCardDetailPortraitName,
          tvBusinessCardDetailPortraitPosition);
    }
    // The name is resolved through the root's resources and is given in the package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
