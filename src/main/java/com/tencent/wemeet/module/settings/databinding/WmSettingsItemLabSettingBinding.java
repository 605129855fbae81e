/*
 * Gives typed access to the views of one lab-setting item: a LinearLayout root and, beneath it, a
 * ConstraintLayout, title and subtitle texts, a check box, dividers, tip, new and red-dot
 * indicators, and right-side text views. inflate turns the layout resource into a view tree and
 * passes its root to bind. bind finds each child by id in a fixed order, stops at the first one
 * absent and throws NullPointerException with that id's resource name. The finished instance only
 * stores view references: it attaches no listeners and sets no values.
 */
package com.tencent.wemeet.module.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.sdk.reddot.RedDotView;

/**
 * No second field aliases the root; rootView is the only handle on the LinearLayout.
 */
public final class WmSettingsItemLabSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clLabSettingItem;

  @NonNull
  public final ImageView itemSettingDividerLong;

  @NonNull
  public final ImageView itemSettingDividerShort;

  @NonNull
  public final ImageView ivItemTips;

  @NonNull
  public final FrameLayout llRightIcon;

  @NonNull
  public final ImageView settingIconNew;

  /**
   * Barrier is a ConstraintLayout helper that draws no content of its own. It is still looked up
   * as a required view, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier settingItemBarrier;

  /**
   * RedDotView comes from the sdk reddot package, so the view at this id must be that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RedDotView settingRedDot;

  @NonNull
  public final TextView subTitleLabSetting;

  /**
   * A view at this id that is not a CheckBox or a subclass of it makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final CheckBox swLabSetting;

  @NonNull
  public final TextView titleLabSetting;

  @NonNull
  public final TextView tvItemArrow;

  @NonNull
  public final TextView tvItemContent;

  @NonNull
  public final TextView tvLabSettingTitle;

  /**
   * After the root, parameters follow the field order, which is alphabetical by name. bind passes
   * its locals in this same order.
   */
  public WmSettingsItemLabSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clLabSettingItem, @NonNull ImageView itemSettingDividerLong,
      @NonNull ImageView itemSettingDividerShort, @NonNull ImageView ivItemTips,
      @NonNull FrameLayout llRightIcon, @NonNull ImageView settingIconNew,
      @NonNull Barrier settingItemBarrier, @NonNull RedDotView settingRedDot,
      @NonNull TextView subTitleLabSetting, @NonNull CheckBox swLabSetting,
      @NonNull TextView titleLabSetting, @NonNull TextView tvItemArrow,
      @NonNull TextView tvItemContent, @NonNull TextView tvLabSettingTitle) {
    this.rootView = rootView;
    this.clLabSettingItem = clLabSettingItem;
    this.itemSettingDividerLong = itemSettingDividerLong;
    this.itemSettingDividerShort = itemSettingDividerShort;
    this.ivItemTips = ivItemTips;
    this.llRightIcon = llRightIcon;
    this.settingIconNew = settingIconNew;
    this.settingItemBarrier = settingItemBarrier;
    this.settingRedDot = settingRedDot;
    this.subTitleLabSetting = subTitleLabSetting;
    this.swLabSetting = swLabSetting;
    this.titleLabSetting = titleLabSetting;
    this.tvItemArrow = tvItemArrow;
    this.tvItemContent = tvItemContent;
    this.tvLabSettingTitle = tvLabSettingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmSettingsItemLabSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmSettingsItemLabSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated detached and added to parent only when asked. bind therefore receives
    // the item's LinearLayout rather than the parent, and each call produces a fresh tree.
    View root = inflater.inflate(R.layout.wm_settings_item_lab_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to LinearLayout at the return, after all lookups, so a missing child is
   * reported before a root of the wrong class.
   */
  @NonNull
  public static WmSettingsItemLabSettingBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.ViewIds.clLabSettingItem;
      ConstraintLayout clLabSettingItem = rootView.findViewById(id);
      if (clLabSettingItem == null) {
        break missingId;
      }

      id = R.ViewIds.itemSettingDividerLong;
      ImageView itemSettingDividerLong = rootView.findViewById(id);
      if (itemSettingDividerLong == null) {
        break missingId;
      }

      id = R.ViewIds.itemSettingDividerShort;
      ImageView itemSettingDividerShort = rootView.findViewById(id);
      if (itemSettingDividerShort == null) {
        break missingId;
      }

      id = R.ViewIds.ivItemTips;
      ImageView ivItemTips = rootView.findViewById(id);
      if (ivItemTips == null) {
        break missingId;
      }

      id = R.ViewIds.llRightIcon;
      FrameLayout llRightIcon = rootView.findViewById(id);
      if (llRightIcon == null) {
        break missingId;
      }

      id = R.ViewIds.settingIconNew;
      ImageView settingIconNew = rootView.findViewById(id);
      if (settingIconNew == null) {
        break missingId;
      }

      id = R.ViewIds.settingItemBarrier;
      Barrier settingItemBarrier = rootView.findViewById(id);
      if (settingItemBarrier == null) {
        break missingId;
      }

      id = R.ViewIds.settingRedDot;
      RedDotView settingRedDot = rootView.findViewById(id);
      if (settingRedDot == null) {
        break missingId;
      }

      id = R.ViewIds.subTitleLabSetting;
      TextView subTitleLabSetting = rootView.findViewById(id);
      if (subTitleLabSetting == null) {
        break missingId;
      }

      id = R.ViewIds.swLabSetting;
      CheckBox swLabSetting = rootView.findViewById(id);
      if (swLabSetting == null) {
        break missingId;
      }

      id = R.ViewIds.titleLabSetting;
      TextView titleLabSetting = rootView.findViewById(id);
      if (titleLabSetting == null) {
        break missingId;
      }

      id = R.ViewIds.tvItemArrow;
      TextView tvItemArrow = rootView.findViewById(id);
      if (tvItemArrow == null) {
        break missingId;
      }

      id = R.ViewIds.tvItemContent;
      TextView tvItemContent = rootView.findViewById(id);
      if (tvItemContent == null) {
        break missingId;
      }

      id = R.ViewIds.tvLabSettingTitle;
      TextView tvLabSettingTitle = rootView.findViewById(id);
      if (tvLabSettingTitle == null) {
        break missingId;
      }

      // Several arguments share a type, four ImageViews and five TextViews, so a swapped pair
      // would still compile and bind the wrong views.
      return new WmSettingsItemLabSettingBinding((LinearLayout) rootView, clLabSettingItem,
          itemSettingDividerLong, itemSettingDividerShort, ivItemTips, llRightIcon, settingIconNew,
          settingItemBarrier, settingRedDot, subTitleLabSetting, swLabSetting, titleLabSetting,
          tvItemArrow, tvItemContent, tvLabSettingTitle);
    }
    // Example: if tvItemArrow were absent, every earlier lookup succeeds and id holds
    // R.ViewIds.tvItemArrow. The message then ends with that view's resource name, in the form
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
