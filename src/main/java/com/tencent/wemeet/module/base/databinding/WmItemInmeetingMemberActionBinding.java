/*
 * Binds the wm_item_inmeeting_member_action layout, a RelativeLayout root holding an ImageView
 * actionIcon and a TextView actionName. An instance comes from inflate, which calls bind, or from
 * bind on a tree already inflated from that layout. bind throws a NullPointerException naming the
 * first of the two ids it cannot find.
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

public final class WmItemInmeetingMemberActionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView actionName;

  public WmItemInmeetingMemberActionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionIcon, @NonNull TextView actionName) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.actionName = actionName;
  }

  /**
   * Returns the root typed as RelativeLayout, so callers need no cast to use its layout methods.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemInmeetingMemberActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemInmeetingMemberActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this step; with attachToParent true it must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.wm_item_inmeeting_member_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemInmeetingMemberActionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.Id.actionIcon;
      ImageView actionIcon = rootView.findViewById(id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.Id.actionName;
      TextView actionName = rootView.findViewById(id);
      if (actionName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a root of another type throws ClassCastException after
      // both children are found.
      return new WmItemInmeetingMemberActionBinding((RelativeLayout) rootView, actionIcon,
          actionName);
    }
    // The full resource name of the missing id goes into the message, so a failure shows which of
    // the two views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
