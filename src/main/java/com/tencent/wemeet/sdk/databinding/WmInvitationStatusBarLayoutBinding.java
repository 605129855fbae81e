/*
 * Wraps the views of a status bar layout made of an icon, a title, a subtitle and an arrow image,
 * with a ConstraintLayout root. Either inflate overload builds the layout and hands it to bind.
 * bind also serves views inflated elsewhere, and it fails on the first of the four children it
 * cannot find.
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

public final class WmInvitationStatusBarLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public WmInvitationStatusBarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull ImageView icon, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.icon = icon;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInvitationStatusBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the bar is built without a parent's layout parameters and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmInvitationStatusBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is always passed here, the returned view is the bar itself; attaching happens
    // afterwards, and attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.wm_invitation_status_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmInvitationStatusBarLayoutBinding bind(@NonNull View rootView) {
    // Resolve each required child view; the first missing one is reported by its ID.
    int id;
    // The id set before each lookup is the one the error path reports after a break.
    missingId: {
      id = R.ViewIds.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.ViewIds.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.ViewIds.subTitle;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout,
      // even when all four children exist.
      return new WmInvitationStatusBarLayoutBinding((ConstraintLayout) rootView, arrow, icon,
          subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
