/*
 * Binds one cell layout of a white-board thickness choice: a ConstraintLayout root with a
 * ThicknessChooseView under ivWhiteBoardThicknessChose. The inflate overloads end in bind, which
 * finds that child by ID and returns the binding. When the child is absent, bind throws a
 * NullPointerException carrying the ID's resource name.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.screenshare.R;
import com.tencent.wemeet.sdk.base.widget.ThicknessChooseView;

public final class WmItemWhiteBoardThicknessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ThicknessChooseView ivWhiteBoardThicknessChose;

  public WmItemWhiteBoardThicknessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThicknessChooseView ivWhiteBoardThicknessChose) {
    this.rootView = rootView;
    this.ivWhiteBoardThicknessChose = ivWhiteBoardThicknessChose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemWhiteBoardThicknessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemWhiteBoardThicknessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only supplies layout params here; the root is attached in the next step
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.wm_item_white_board_thickness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemWhiteBoardThicknessBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivWhiteBoardThicknessChose;
      // findViewById is generic, so the result gets its type through this assignment; a view of
      // another class under this ID would throw ClassCastException rather than fail the null
      // check.
      ThicknessChooseView ivWhiteBoardThicknessChose = rootView.findViewById(id);
      if (ivWhiteBoardThicknessChose == null) {
        break missingId;
      }

      return new WmItemWhiteBoardThicknessBinding((ConstraintLayout) rootView,
          ivWhiteBoardThicknessChose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
