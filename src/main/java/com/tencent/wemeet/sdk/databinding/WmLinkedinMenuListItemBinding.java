/*
 * Exposes a menu list row built on a ConstraintLayout, holding a CheckBox, an ImageView and two
 * TextViews, as typed fields. Inflation always ends in bind, which resolves the four views in the
 * order cb_btn, iv_arrow_right, tv_subtitle, tv_title and throws on the first one that is absent.
 * The field names are camel-case forms of these snake_case resource IDs, so cbBtn comes from
 * cb_btn.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmLinkedinMenuListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbBtn;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  public WmLinkedinMenuListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbBtn, @NonNull ImageView ivArrowRight, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbBtn = cbBtn;
    this.ivArrowRight = ivArrowRight;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLinkedinMenuListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Suits callers that place the row themselves. The root is left unattached and has no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLinkedinMenuListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the layout parameters. The root joins parent through addView, and
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_linkedin_menu_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLinkedinMenuListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.ViewIds.cb_btn;
      CheckBox cbBtn = rootView.findViewById(id);
      if (cbBtn == null) {
        break missingId;
      }

      id = R.ViewIds.iv_arrow_right;
      ImageView ivArrowRight = rootView.findViewById(id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.ViewIds.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind is given a root that is not a
      // ConstraintLayout.
      return new WmLinkedinMenuListItemBinding((ConstraintLayout) rootView, cbBtn, ivArrowRight,
          tvSubtitle, tvTitle);
    }
    // For example, a row whose layout has a tv_title but no tv_subtitle breaks out at the third
    // lookup, so the message names tv_subtitle's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
