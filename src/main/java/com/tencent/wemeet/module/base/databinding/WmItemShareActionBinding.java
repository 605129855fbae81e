/*
 * Wraps the share-action item layout, a LinearLayout holding an icon ImageView and a TextView, so
 * callers reach both children through final fields instead of repeated lookups. Either inflate
 * overload loads the layout and hands its root to bind, which finds each child by id and builds
 * the instance. bind can also be called on a view that was inflated elsewhere.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wemeet.module.base.R;

/**
 * <ul>
 * <li>{@link #shareActionItemIcon}
 * <li>{@link #shareActionItemText}
 * </ul>
 */
@SuppressWarnings("unused")
public final class WmItemShareActionBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView shareActionItemIcon;

  @androidx.annotation.NonNull
  public final TextView shareActionItemText;

  public WmItemShareActionBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull ImageView shareActionItemIcon,
      @androidx.annotation.NonNull TextView shareActionItemText) {
    this.rootView = rootView;
    this.shareActionItemIcon = shareActionItemIcon;
    this.shareActionItemText = shareActionItemText;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static WmItemShareActionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static WmItemShareActionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attachToParent is true, because the addView below does the
    // attaching; passing parent still lets the inflater build layout params. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_item_share_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static WmItemShareActionBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first child not
    // found, checked in the order icon then text.
    missingId: {
      id = R.id.share_action_item_icon;
      ImageView shareActionItemIcon = rootView.findViewById(id);
      if (shareActionItemIcon == null) {
        break missingId;
      }

      id = R.id.share_action_item_text;
      TextView shareActionItemText = rootView.findViewById(id);
      if (shareActionItemText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new WmItemShareActionBinding((LinearLayout) rootView, shareActionItemIcon,
          shareActionItemText);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
