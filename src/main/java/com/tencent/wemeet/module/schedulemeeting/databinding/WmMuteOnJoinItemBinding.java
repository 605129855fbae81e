/*
 * Binds a selectable option row that has a check image plus primary and secondary titles under a
 * ConstraintLayout root. inflate builds the view hierarchy, and bind resolves the three children
 * by their IDs in order. A binding is returned only when all three exist, so callers can rely on
 * every field being non-null. An absent child ends in a NullPointerException carrying the resource
 * name rather than in a null field.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;

public final class WmMuteOnJoinItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheckImg;

  @NonNull
  public final TextView tvPrimaryTitle;

  @NonNull
  public final TextView tvSecondaryTitle;

  public WmMuteOnJoinItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCheckImg, @NonNull TextView tvPrimaryTitle,
      @NonNull TextView tvSecondaryTitle) {
    this.rootView = rootView;
    this.ivCheckImg = ivCheckImg;
    this.tvPrimaryTitle = tvPrimaryTitle;
    this.tvSecondaryTitle = tvSecondaryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmMuteOnJoinItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmMuteOnJoinItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_mute_on_join_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmMuteOnJoinItemBinding bind(@NonNull View rootView) {
    int id;
    // The shared id variable lets the code after the block know which of the three lookups broke
    // out. The IDs here use underscore names while the fields use camel case.
    missingId: {
      id = R.ViewIds.iv_check_img;
      ImageView ivCheckImg = rootView.findViewById(id);
      if (ivCheckImg == null) {
        break missingId;
      }

      id = R.ViewIds.tv_primary_title;
      TextView tvPrimaryTitle = rootView.findViewById(id);
      if (tvPrimaryTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_secondary_title;
      TextView tvSecondaryTitle = rootView.findViewById(id);
      if (tvSecondaryTitle == null) {
        break missingId;
      }

      return new WmMuteOnJoinItemBinding((ConstraintLayout) rootView, ivCheckImg, tvPrimaryTitle,
          tvSecondaryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
