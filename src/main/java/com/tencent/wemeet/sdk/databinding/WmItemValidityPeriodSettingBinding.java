/*
 * Holds the views of a ConstraintLayout-rooted row: a divider, a check mark, a menu container, a
 * type label, and a custom section with two more labels. inflate produces the row and routes it
 * through bind. bind looks up all seven children by id in declaration order and builds the binding
 * only after every lookup succeeds. Callers then read and update the row through the public final
 * fields without calling findViewById again.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmItemValidityPeriodSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView itemChecked;

  @NonNull
  public final RelativeLayout itemMenu;

  @NonNull
  public final TextView itemType;

  @NonNull
  public final TextView itemTypeCustomDesc;

  @NonNull
  public final TextView itemTypeCustomType;

  @NonNull
  public final RelativeLayout rlCustom;

  /**
   * Assigns the views exactly as given, with no lookups or checks. bind is the path that takes
   * every field from the same view tree.
   */
  public WmItemValidityPeriodSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ImageView itemChecked, @NonNull RelativeLayout itemMenu,
      @NonNull TextView itemType, @NonNull TextView itemTypeCustomDesc,
      @NonNull TextView itemTypeCustomType, @NonNull RelativeLayout rlCustom) {
    this.rootView = rootView;
    this.divider = divider;
    this.itemChecked = itemChecked;
    this.itemMenu = itemMenu;
    this.itemType = itemType;
    this.itemTypeCustomDesc = itemTypeCustomDesc;
    this.itemTypeCustomType = itemTypeCustomType;
    this.rlCustom = rlCustom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemValidityPeriodSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemValidityPeriodSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated against parent only for its layout params and is not attached here.
    // Attaching, if requested, happens in the next step.
    View root = inflater.inflate(R.layout.wm_item_validity_period_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemValidityPeriodSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each findViewById, so when a lookup returns null the break carries that id
    // out of the block. For example, a layout lacking rlCustom passes the first six lookups and
    // then reports rlCustom.
    missingId: {
      id = R.ViewIds.divider;
      // divider is typed as a plain View, so any widget with this id is accepted without a
      // narrowing cast.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.ViewIds.itemChecked;
      ImageView itemChecked = rootView.findViewById(id);
      if (itemChecked == null) {
        break missingId;
      }

      id = R.ViewIds.itemMenu;
      RelativeLayout itemMenu = rootView.findViewById(id);
      if (itemMenu == null) {
        break missingId;
      }

      id = R.ViewIds.itemType;
      TextView itemType = rootView.findViewById(id);
      if (itemType == null) {
        break missingId;
      }

      id = R.ViewIds.itemTypeCustomDesc;
      TextView itemTypeCustomDesc = rootView.findViewById(id);
      if (itemTypeCustomDesc == null) {
        break missingId;
      }

      id = R.ViewIds.itemTypeCustomType;
      TextView itemTypeCustomType = rootView.findViewById(id);
      if (itemTypeCustomType == null) {
        break missingId;
      }

      id = R.ViewIds.rlCustom;
      RelativeLayout rlCustom = rootView.findViewById(id);
      if (rlCustom == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's root is
      // another type.
      return new WmItemValidityPeriodSettingBinding((ConstraintLayout) rootView, divider,
          itemChecked, itemMenu, itemType, itemTypeCustomDesc, itemTypeCustomType, rlCustom);
    }
    // getResourceName gives the package-qualified name of the missing id, taken from the root's
    // resources, and that name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
