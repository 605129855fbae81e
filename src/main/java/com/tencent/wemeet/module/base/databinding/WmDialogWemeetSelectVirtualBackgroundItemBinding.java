/*
 * Wraps one list item layout of a dialog for choosing a virtual background, giving callers typed
 * references to its images, caption, hint and selector views so they need no id lookups of their
 * own. Both inflate overloads end in bind, which looks up each required child by id in a fixed
 * order and throws, naming the first one it cannot find. The root LinearLayout is held twice, as
 * rootView and as itemlayout.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmDialogWemeetSelectVirtualBackgroundItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView itemEnterpriseTag;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemImageTxt;

  @NonNull
  public final ImageView itemNewHint;

  @NonNull
  public final FrameLayout itemSelector;

  /**
   * Holds the same object as rootView, because bind takes it from the root instead of looking it
   * up.
   */
  @NonNull
  public final LinearLayout itemlayout;

  public WmDialogWemeetSelectVirtualBackgroundItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemEnterpriseTag, @NonNull ImageView itemImage,
      @NonNull TextView itemImageTxt, @NonNull ImageView itemNewHint,
      @NonNull FrameLayout itemSelector, @NonNull LinearLayout itemlayout) {
    this.rootView = rootView;
    this.itemEnterpriseTag = itemEnterpriseTag;
    this.itemImage = itemImage;
    this.itemImageTxt = itemImageTxt;
    this.itemNewHint = itemNewHint;
    this.itemSelector = itemSelector;
    this.itemlayout = itemlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmDialogWemeetSelectVirtualBackgroundItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing null and false gives a detached root, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmDialogWemeetSelectVirtualBackgroundItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent still supplies layout params for the root, and
    // the returned view stays the item root rather than the parent; attachment happens separately
    // on the next lines.
    View root = inflater.inflate(R.layout.wm_dialog_wemeet_select_virtual_background_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmDialogWemeetSelectVirtualBackgroundItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order; for example, if itemImage and itemSelector are both absent, id
      // holds R.id.itemImage at the break, so the message names itemImage and itemSelector is
      // never searched.
      id = R.id.itemEnterpriseTag;
      ImageView itemEnterpriseTag = rootView.findViewById(id);
      if (itemEnterpriseTag == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemImageTxt;
      TextView itemImageTxt = rootView.findViewById(id);
      if (itemImageTxt == null) {
        break missingId;
      }

      id = R.id.itemNewHint;
      ImageView itemNewHint = rootView.findViewById(id);
      if (itemNewHint == null) {
        break missingId;
      }

      id = R.id.itemSelector;
      FrameLayout itemSelector = rootView.findViewById(id);
      if (itemSelector == null) {
        break missingId;
      }

      // The root itself serves as itemlayout, so no lookup is done for it, and the cast throws
      // ClassCastException if the given view is not a LinearLayout.
      LinearLayout itemlayout = (LinearLayout) rootView;

      return new WmDialogWemeetSelectVirtualBackgroundItemBinding((LinearLayout) rootView,
          itemEnterpriseTag, itemImage, itemImageTxt, itemNewHint, itemSelector, itemlayout);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
