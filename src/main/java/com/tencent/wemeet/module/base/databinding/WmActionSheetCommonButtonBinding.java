/*
 * Binds the action sheet common-button layout: after inflating, bind looks up a text button and
 * four image views by id in a fixed order and, if all are present, wraps them with the
 * RelativeLayout root. The first absent view stops the lookups and turns into a
 * NullPointerException naming its resource id.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmActionSheetCommonButtonBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView actionSheetButton;

  @NonNull
  public final ImageView actionSheetCheckedIcon;

  @NonNull
  public final ImageView actionSheetShowIcon;

  @NonNull
  public final ImageView actionSheetShowIconLeft;

  @NonNull
  public final ImageView actionSheetShowIconRight;

  /**
   * Takes the root and the five child views as given, without checking them.
   */
  public WmActionSheetCommonButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionSheetButton, @NonNull ImageView actionSheetCheckedIcon,
      @NonNull ImageView actionSheetShowIcon, @NonNull ImageView actionSheetShowIconLeft,
      @NonNull ImageView actionSheetShowIconRight) {
    this.rootView = rootView;
    this.actionSheetButton = actionSheetButton;
    this.actionSheetCheckedIcon = actionSheetCheckedIcon;
    this.actionSheetShowIcon = actionSheetShowIcon;
    this.actionSheetShowIconLeft = actionSheetShowIconLeft;
    this.actionSheetShowIconRight = actionSheetShowIconRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActionSheetCommonButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActionSheetCommonButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params during inflation; the root joins it
    // through addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_action_sheet_common_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActionSheetCommonButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so only one missing id is ever
      // reported even if several views are absent.
      id = R.id.action_sheet_button;
      TextView actionSheetButton = rootView.findViewById(id);
      if (actionSheetButton == null) {
        break missingId;
      }

      id = R.id.action_sheet_checkedIcon;
      ImageView actionSheetCheckedIcon = rootView.findViewById(id);
      if (actionSheetCheckedIcon == null) {
        break missingId;
      }

      // For example, if showIcon is absent, id holds action_sheet_showIcon when the block is left,
      // and the left and right icons are never looked up.
      id = R.id.action_sheet_showIcon;
      ImageView actionSheetShowIcon = rootView.findViewById(id);
      if (actionSheetShowIcon == null) {
        break missingId;
      }

      id = R.id.action_sheet_showIcon_Left;
      ImageView actionSheetShowIconLeft = rootView.findViewById(id);
      if (actionSheetShowIconLeft == null) {
        break missingId;
      }

      id = R.id.action_sheet_showIcon_right;
      ImageView actionSheetShowIconRight = rootView.findViewById(id);
      if (actionSheetShowIconRight == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; another root type throws ClassCastException.
      return new WmActionSheetCommonButtonBinding((RelativeLayout) rootView, actionSheetButton,
          actionSheetCheckedIcon, actionSheetShowIcon, actionSheetShowIconLeft,
          actionSheetShowIconRight);
    }
    // id still holds the view that failed, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
