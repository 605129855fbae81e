/*
 * Binds one cell layout of a white-board color choice: a ConstraintLayout root holding an
 * ImageView under ivWhiteBoardColorChose. inflate builds the layout and passes the root to bind.
 * bind returns a binding only when that ImageView is found, and otherwise throws a
 * NullPointerException naming the missing ID.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.screenshare.R;

public final class WmItemWhiteBoardColorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivWhiteBoardColorChose;

  public WmItemWhiteBoardColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivWhiteBoardColorChose) {
    this.rootView = rootView;
    this.ivWhiteBoardColorChose = ivWhiteBoardColorChose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemWhiteBoardColorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemWhiteBoardColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_item_white_board_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemWhiteBoardColorBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivWhiteBoardColorChose;
      ImageView ivWhiteBoardColorChose = rootView.findViewById(id);
      if (ivWhiteBoardColorChose == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout is the last step, so a root of another type throws
      // ClassCastException only after the child lookup succeeds.
      return new WmItemWhiteBoardColorBinding((ConstraintLayout) rootView,
          ivWhiteBoardColorChose);
    }
    // With a single lookup, the only ID this can report is ivWhiteBoardColorChose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
