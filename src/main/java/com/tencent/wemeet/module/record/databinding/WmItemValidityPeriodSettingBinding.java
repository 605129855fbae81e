/*
 * Gives typed fields for a setting row laid out in a ConstraintLayout: a divider, a check image, a
 * RelativeLayout menu, three TextViews and a second RelativeLayout. inflate creates the layout
 * without attaching it, adds it to parent only when asked, and hands the root to bind. bind
 * fetches all seven views by ID in declaration order. The first absent one aborts with a
 * NullPointerException naming its resource, so a returned binding never holds a null field.
 */
package com.tencent.wemeet.module.record.databinding;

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

import com.tencent.wemeet.module.record.R;

public final class WmItemValidityPeriodSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so no cast is applied when it is looked up.
   */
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
    // Detached inflate with no parent; the caller is responsible for attaching the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemValidityPeriodSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root rather than parent.
    View root = inflater.inflate(R.layout.wm_item_validity_period_setting, parent, false);
    if (attachToParent) {
      // parent is dereferenced only here, so a null parent is allowed as long as attachToParent is
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemValidityPeriodSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.divider;
      // The only lookup without a cast, matching the View-typed field; any view type with this ID
      // is accepted.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.ViewIds.itemChecked;
      ImageView itemChecked = (ImageView) rootView.findViewById(id);
      if (itemChecked == null) {
        break missingId;
      }

      id = R.ViewIds.itemMenu;
      RelativeLayout itemMenu = (RelativeLayout) rootView.findViewById(id);
      if (itemMenu == null) {
        break missingId;
      }

      id = R.ViewIds.itemType;
      TextView itemType = (TextView) rootView.findViewById(id);
      if (itemType == null) {
        break missingId;
      }

      id = R.ViewIds.itemTypeCustomDesc;
      TextView itemTypeCustomDesc = (TextView) rootView.findViewById(id);
      if (itemTypeCustomDesc == null) {
        break missingId;
      }

      id = R.ViewIds.itemTypeCustomType;
      TextView itemTypeCustomType = (TextView) rootView.findViewById(id);
      if (itemTypeCustomType == null) {
        break missingId;
      }

      id = R.ViewIds.rlCustom;
      RelativeLayout rlCustom = (RelativeLayout) rootView.findViewById(id);
      if (rlCustom == null) {
        break missingId;
      }

      // All seven lookups succeeded; the final cast requires the inflated root to be a
      // ConstraintLayout.
      return new WmItemValidityPeriodSettingBinding((ConstraintLayout) rootView, divider,
          itemChecked, itemMenu, itemType, itemTypeCustomDesc, itemTypeCustomType, rlCustom);
    }
    // id still holds the failing ID because every lookup assigned it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
