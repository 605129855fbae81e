/*
 * Wraps the wm_item_business_card_detail layout, whose root is cast to ConstraintLayout, exposing
 * one icon ImageView and two TextViews. Both inflate forms end in bind on the freshly inflated
 * root. The one-argument form passes no parent and never attaches, while the other attaches only
 * when attachToParent is true. bind checks the icon, then the content text, then the title text,
 * and stops at the first one missing.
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
import com.tencent.wemeet.sdk.R.ViewIds;

public final class WmItemBusinessCardDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBusinessCardDetailItemIcon;

  @NonNull
  public final TextView tvBusinessCardDetailItemContent;

  @NonNull
  public final TextView tvBusinessCardDetailItemTitle;

  public WmItemBusinessCardDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBusinessCardDetailItemIcon,
      @NonNull TextView tvBusinessCardDetailItemContent,
      @NonNull TextView tvBusinessCardDetailItemTitle) {
    this.rootView = rootView;
    this.ivBusinessCardDetailItemIcon = ivBusinessCardDetailItemIcon;
    this.tvBusinessCardDetailItemContent = tvBusinessCardDetailItemContent;
    this.tvBusinessCardDetailItemTitle = tvBusinessCardDetailItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemBusinessCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false, so the caller must add the
    // root to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemBusinessCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_item_business_card_detail, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null; the root has
      // already been inflated by then.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemBusinessCardDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = ViewIds.ivBusinessCardDetailItemIcon;
      ImageView ivBusinessCardDetailItemIcon = rootView.findViewById(id);
      if (ivBusinessCardDetailItemIcon == null) {
        break missingId;
      }

      id = ViewIds.tvBusinessCardDetailItemContent;
      TextView tvBusinessCardDetailItemContent = rootView.findViewById(id);
      if (tvBusinessCardDetailItemContent == null) {
        break missingId;
      }

      id = ViewIds.tvBusinessCardDetailItemTitle;
      TextView tvBusinessCardDetailItemTitle = rootView.findViewById(id);
      if (tvBusinessCardDetailItemTitle == null) {
        break missingId;
      }

      return new WmItemBusinessCardDetailBinding((ConstraintLayout) rootView,
          ivBusinessCardDetailItemIcon, tvBusinessCardDetailItemContent,
          tvBusinessCardDetailItemTitle);
    }
    // Builds the error from the resource name of the first missing ID; for a layout lacking only
    // the title view, the message names tvBusinessCardDetailItemTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
