/*
 * Binds the wm_view_business_card_avatar layout, whose root is a ConstraintLayout, to fields for
 * its circular avatar image and its text view. inflate builds the tree and hands the root to bind.
 * bind checks the image first and then the text, and throws on the first one that is absent.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.base.widget.CircularImageView;

public final class WmViewBusinessCardAvatarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircularImageView ivAvatarImage;

  @NonNull
  public final TextView tvAvatarText;

  public WmViewBusinessCardAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularImageView ivAvatarImage, @NonNull TextView tvAvatarText) {
    this.rootView = rootView;
    this.ivAvatarImage = ivAvatarImage;
    this.tvAvatarText = tvAvatarText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewBusinessCardAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmViewBusinessCardAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent's layout params are applied without adding the view. The
    // add happens below only when asked for, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_view_business_card_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmViewBusinessCardAvatarBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      id = R.id.ivAvatarImage;
      // findViewById searches the root and all of its descendants, so this child may sit at any
      // depth.
      CircularImageView ivAvatarImage = rootView.findViewById(id);
      if (ivAvatarImage == null) {
        break missingId;
      }

      id = R.id.tvAvatarText;
      TextView tvAvatarText = rootView.findViewById(id);
      if (tvAvatarText == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a wrong root type surfaces here as a
      // ClassCastException rather than as a missing-view error.
      return new WmViewBusinessCardAvatarBinding((ConstraintLayout) rootView, ivAvatarImage,
          tvAvatarText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
