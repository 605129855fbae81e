/*
 * Maps a settings list item layout onto sixteen typed child fields plus its root LinearLayout, so
 * callers can use its text views, check box, image views, red-dot badge and nested layouts without
 * repeated findViewById calls. inflate builds the layout from its resource and hands the root to
 * bind, and bind can also wrap a view inflated elsewhere. Every field is required: bind checks the
 * children one by one. At the first absent id it throws NullPointerException carrying that id's
 * resource name, and never builds a partly filled binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.sdk.reddot.RedDotView;

public final class WmSettingsItemSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout clDesc;

  @NonNull
  public final ConstraintLayout clLabSettingItem;

  /**
   * Typed as a plain View, so any widget class with this id satisfies bind without a cast failure.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView itemSettingDividerLong;

  @NonNull
  public final ImageView itemSettingDividerShort;

  @NonNull
  public final ImageView ivInmeetingItemTips;

  @NonNull
  public final FrameLayout llRightIcon;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RedDotView settingRedDot;

  @NonNull
  public final TextView subTitleLabSetting;

  @NonNull
  public final CheckBox swLabSetting;

  @NonNull
  public final TextView titleLabSetting;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView tvItemArrow;

  @NonNull
  public final TextView tvItemContent;

  @NonNull
  public final TextView tvLabSettingTitle;

  /**
   * Stores the given views as they are. The constructor does no lookup or null check; bind is the
   * path that verifies each view exists, so direct callers must pass views from the same layout
   * themselves.
   */
  public WmSettingsItemSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clDesc, @NonNull ConstraintLayout clLabSettingItem,
      @NonNull View dividerLine, @NonNull ImageView itemSettingDividerLong,
      @NonNull ImageView itemSettingDividerShort, @NonNull ImageView ivInmeetingItemTips,
      @NonNull FrameLayout llRightIcon, @NonNull LinearLayout llTitle,
      @NonNull RedDotView settingRedDot, @NonNull TextView subTitleLabSetting,
      @NonNull CheckBox swLabSetting, @NonNull TextView titleLabSetting,
      @NonNull TextView titleLabel, @NonNull TextView tvItemArrow, @NonNull TextView tvItemContent,
      @NonNull TextView tvLabSettingTitle) {
    this.rootView = rootView;
    this.clDesc = clDesc;
    this.clLabSettingItem = clLabSettingItem;
    this.dividerLine = dividerLine;
    this.itemSettingDividerLong = itemSettingDividerLong;
    this.itemSettingDividerShort = itemSettingDividerShort;
    this.ivInmeetingItemTips = ivInmeetingItemTips;
    this.llRightIcon = llRightIcon;
    this.llTitle = llTitle;
    this.settingRedDot = settingRedDot;
    this.subTitleLabSetting = subTitleLabSetting;
    this.swLabSetting = swLabSetting;
    this.titleLabSetting = titleLabSetting;
    this.titleLabel = titleLabel;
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
  public static WmSettingsItemSettingsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The order of lookups decides which id the error names. With both clDesc and titleLabel
      // missing, the message names clDesc, since the block is left at the first null.
      id = R.ViewIds.clDesc;
      LinearLayout clDesc = rootView.findViewById(id);
      if (clDesc == null) {
        break missingId;
      }

      id = R.ViewIds.clLabSettingItem;
      ConstraintLayout clLabSettingItem = rootView.findViewById(id);
      if (clLabSettingItem == null) {
        break missingId;
      }

      id = R.ViewIds.dividerLine;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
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

      id = R.ViewIds.ivInmeetingItemTips;
      ImageView ivInmeetingItemTips = rootView.findViewById(id);
      if (ivInmeetingItemTips == null) {
        break missingId;
      }

      id = R.ViewIds.llRightIcon;
      FrameLayout llRightIcon = rootView.findViewById(id);
      if (llRightIcon == null) {
        break missingId;
      }

      id = R.ViewIds.llTitle;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.ViewIds.settingRedDot;
      // findViewById is generic, so this assignment casts the found view to RedDotView. A view of
      // another class under this id throws ClassCastException here rather than the missing-view
      // error.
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
      // The same cast applies here: the view under this id must be a CheckBox or one of its
      // subclasses.
      CheckBox swLabSetting = rootView.findViewById(id);
      if (swLabSetting == null) {
        break missingId;
      }

      id = R.ViewIds.titleLabSetting;
      TextView titleLabSetting = rootView.findViewById(id);
      if (titleLabSetting == null) {
        break missingId;
      }

      id = R.ViewIds.titleLabel;
      TextView titleLabel = rootView.findViewById(id);
      if (titleLabel == null) {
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

      // Reaching this point means all sixteen lookups succeeded. The root cast requires the
      // layout's top element to be a LinearLayout.
      return new WmSettingsItemSettingsBinding((LinearLayout) rootView, clDesc, clLabSettingItem,
          dividerLine, itemSettingDividerLong, itemSettingDividerShort, ivInmeetingItemTips,
          llRightIcon, llTitle, settingRedDot, subTitleLabSetting, swLabSetting, titleLabSetting,
          titleLabel, tvItemArrow, tvItemContent, tvLabSettingTitle);
    }
    // Only reached through a break, so id still holds the last id tried, which is the one that
    // came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmSettingsItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmSettingsItemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params from the
    // parent. The view is added only when requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.wm_settings_item_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
