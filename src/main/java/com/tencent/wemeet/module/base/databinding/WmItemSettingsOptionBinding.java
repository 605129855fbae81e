/*
 * Binds the settings option item layout, a RelativeLayout holding a divider, a check image and a
 * title. inflate builds the tree and passes its root to bind. bind finds the children by id and
 * uses the root itself as itemMenu. The first missing child makes bind throw a
 * NullPointerException naming that id, so no partial holder is returned.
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

public final class WmItemSettingsOptionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView itemChecked;

  /**
   * Same instance as rootView, since bind casts the root instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout itemMenu;

  @NonNull
  public final TextView itemTitle;

  public WmItemSettingsOptionBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ImageView itemChecked, @NonNull RelativeLayout itemMenu,
      @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.itemChecked = itemChecked;
    this.itemMenu = itemMenu;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemSettingsOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemSettingsOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout params. Attaching
    // through addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_item_settings_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemSettingsOptionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go divider, itemChecked, then itemTitle, setting id before each. With divider
    // present and itemChecked absent, the message names itemChecked.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.itemChecked;
      ImageView itemChecked = (ImageView) rootView.findViewById(id);
      if (itemChecked == null) {
        break missingId;
      }

      // This cast has no id lookup, so a root that is not a RelativeLayout throws
      // ClassCastException here, before itemTitle is searched.
      RelativeLayout itemMenu = (RelativeLayout) rootView;

      id = R.id.itemTitle;
      TextView itemTitle = (TextView) rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      return new WmItemSettingsOptionBinding((RelativeLayout) rootView, divider, itemChecked,
          itemMenu, itemTitle);
    }
    // getResourceName expands the last id set into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
