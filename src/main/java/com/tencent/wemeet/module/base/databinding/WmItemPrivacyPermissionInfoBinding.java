/*
 * Binds the privacy permission item layout. inflate builds the ConstraintLayout tree and gives its
 * root to bind. bind finds, in order, the icon, the description text and the title text by id.
 * Either all three are found and a holder is built, or bind throws a NullPointerException naming
 * the first id it could not find.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmItemPrivacyPermissionInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvPermissionDesc;

  @NonNull
  public final TextView tvPermissionTitle;

  public WmItemPrivacyPermissionInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull TextView tvPermissionDesc,
      @NonNull TextView tvPermissionTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvPermissionDesc = tvPermissionDesc;
    this.tvPermissionTitle = tvPermissionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemPrivacyPermissionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the returned root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemPrivacyPermissionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; parent is used only to build layout params. A true
    // attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.wm_item_privacy_permission_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemPrivacyPermissionInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so the failure path below can name it. For example, with
    // the icon present and the description absent, the message names tvPermissionDesc even if the
    // title is absent too.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvPermissionDesc;
      TextView tvPermissionDesc = (TextView) rootView.findViewById(id);
      if (tvPermissionDesc == null) {
        break missingId;
      }

      id = R.id.tvPermissionTitle;
      TextView tvPermissionTitle = (TextView) rootView.findViewById(id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      // The root cast runs last, after all lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException.
      return new WmItemPrivacyPermissionInfoBinding((ConstraintLayout) rootView, ivIcon,
          tvPermissionDesc, tvPermissionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
