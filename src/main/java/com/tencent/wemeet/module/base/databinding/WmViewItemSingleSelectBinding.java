/*
 * Binds the wm_view_item_single_select layout, rooted at a ConstraintLayout, to a check ImageView
 * and primary and secondary title text views. inflate creates the tree without attaching it, adds
 * it to the parent when asked, and passes the root to bind. bind looks up the image and then the
 * two titles, throws a NullPointerException naming the first absent id, and casts the root only
 * once all three are found.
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

public final class WmViewItemSingleSelectBinding implements ViewBinding {
  /**
   * The root itself, typed ConstraintLayout; the three child fields come from lookups under it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheckImg;

  @NonNull
  public final TextView tvPrimaryTitle;

  @NonNull
  public final TextView tvSecondaryTitle;

  public WmViewItemSingleSelectBinding(@NonNull ConstraintLayout rootView,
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
  public static WmViewItemSingleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmViewItemSingleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so a given parent only supplies layout params. Attaching by
    // hand means bind still receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.wm_view_item_single_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmViewItemSingleSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      id = R.id.iv_check_img;
      ImageView ivCheckImg = rootView.findViewById(id);
      if (ivCheckImg == null) {
        break missingId;
      }

      id = R.id.tv_primary_title;
      TextView tvPrimaryTitle = rootView.findViewById(id);
      if (tvPrimaryTitle == null) {
        break missingId;
      }

      id = R.id.tv_secondary_title;
      TextView tvSecondaryTitle = rootView.findViewById(id);
      if (tvSecondaryTitle == null) {
        break missingId;
      }

      return new WmViewItemSingleSelectBinding((ConstraintLayout) rootView, ivCheckImg,
          tvPrimaryTitle, tvSecondaryTitle);
    }
    // getResourceName turns the id into the "<package>:id/iv_check_img" form, for example when the
    // check image is absent. It throws if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
