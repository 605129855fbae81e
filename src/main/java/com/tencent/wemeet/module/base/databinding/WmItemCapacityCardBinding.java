/*
 * Gives typed references to the fifteen child views of the wm_item_capacity_card layout, whose
 * root is a FrameLayout, so callers need no id lookups of their own. A caller gets an instance
 * from inflate, which builds the tree and passes its root to bind, or calls bind on a tree already
 * inflated from that layout. bind finds each child in a fixed order and either returns a binding
 * holding all of them or throws, naming the first id it did not find. Every field is final and set
 * once, so the references are not refreshed if the tree changes later.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmItemCapacityCardBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, narrowed to FrameLayout; getRoot hands it to callers
   * of the ViewBinding interface.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View capacityItemBgLower;

  @NonNull
  public final FrameLayout capacityItemBgUpper;

  @NonNull
  public final ImageView capacityItemBgUpperCustomizedImg;

  @NonNull
  public final View capacityItemBgUpperDefaultBg;

  @NonNull
  public final View capacityItemBgUpperDefaultCutter;

  @NonNull
  public final FrameLayout capacityItemCapacity;

  @NonNull
  public final ImageView capacityItemCapacityImg;

  @NonNull
  public final TextView capacityItemCapacityText;

  @NonNull
  public final TextView capacityItemCardDesc;

  @NonNull
  public final TextView capacityItemCardName;

  @NonNull
  public final ImageView capacityItemIcon;

  @NonNull
  public final View capacityItemSelectedBorder;

  @NonNull
  public final ImageView capacityItemSelectedTick;

  @NonNull
  public final TextView capacityItemSource;

  @NonNull
  public final TextView capacityItemTipWillExpireSoon;

  /**
   * Stores the views as given without checking them; only bind guarantees that each argument was
   * found under the root, so direct callers must pass non-null views themselves.
   */
  public WmItemCapacityCardBinding(@NonNull FrameLayout rootView,
      @NonNull View capacityItemBgLower, @NonNull FrameLayout capacityItemBgUpper,
      @NonNull ImageView capacityItemBgUpperCustomizedImg,
      @NonNull View capacityItemBgUpperDefaultBg,
      @NonNull View capacityItemBgUpperDefaultCutter,
      @NonNull FrameLayout capacityItemCapacity, @NonNull ImageView capacityItemCapacityImg,
      @NonNull TextView capacityItemCapacityText, @NonNull TextView capacityItemCardDesc,
      @NonNull TextView capacityItemCardName, @NonNull ImageView capacityItemIcon,
      @NonNull View capacityItemSelectedBorder, @NonNull ImageView capacityItemSelectedTick,
      @NonNull TextView capacityItemSource, @NonNull TextView capacityItemTipWillExpireSoon) {
    this.rootView = rootView;
    this.capacityItemBgLower = capacityItemBgLower;
    this.capacityItemBgUpper = capacityItemBgUpper;
    this.capacityItemBgUpperCustomizedImg = capacityItemBgUpperCustomizedImg;
    this.capacityItemBgUpperDefaultBg = capacityItemBgUpperDefaultBg;
    this.capacityItemBgUpperDefaultCutter = capacityItemBgUpperDefaultCutter;
    this.capacityItemCapacity = capacityItemCapacity;
    this.capacityItemCapacityImg = capacityItemCapacityImg;
    this.capacityItemCapacityText = capacityItemCapacityText;
    this.capacityItemCardDesc = capacityItemCardDesc;
    this.capacityItemCardName = capacityItemCardName;
    this.capacityItemIcon = capacityItemIcon;
    this.capacityItemSelectedBorder = capacityItemSelectedBorder;
    this.capacityItemSelectedTick = capacityItemSelectedTick;
    this.capacityItemSource = capacityItemSource;
    this.capacityItemTipWillExpireSoon = capacityItemTipWillExpireSoon;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container at inflate time.
   */
  @NonNull
  public static WmItemCapacityCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemCapacityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so that LayoutInflater can build layout params
    // of the parent's type from the root's layout attributes, while attaching stays under this
    // method's control.
    View root = inflater.inflate(R.layout.wm_item_capacity_card, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly; the view is attached before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only if all fifteen lookups succeed. For example, if capacityItemBgLower is
   * found but capacityItemBgUpper is not, id still holds the capacityItemBgUpper id when the block
   * is left, and the exception names that one. findViewById searches the root and its descendants,
   * so children may sit at any depth.
   */
  @NonNull
  public static WmItemCapacityCardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // A break skips the return at the end of this block, so control reaches the throw below only
    // after a lookup returned null.
    missingId: {
      id = R.Id.capacityItemBgLower;
      View capacityItemBgLower = rootView.findViewById(id);
      if (capacityItemBgLower == null) {
        break missingId;
      }

      id = R.Id.capacityItemBgUpper;
      // The lookup result is cast to the declared type, so a view with this id but of another
      // class throws ClassCastException here instead of being reported as missing.
      FrameLayout capacityItemBgUpper = rootView.findViewById(id);
      if (capacityItemBgUpper == null) {
        break missingId;
      }

      id = R.Id.capacityItemBgUpperCustomizedImg;
      ImageView capacityItemBgUpperCustomizedImg = rootView.findViewById(id);
      if (capacityItemBgUpperCustomizedImg == null) {
        break missingId;
      }

      id = R.Id.capacityItemBgUpperDefaultBg;
      View capacityItemBgUpperDefaultBg = rootView.findViewById(id);
      if (capacityItemBgUpperDefaultBg == null) {
        break missingId;
      }

      id = R.Id.capacityItemBgUpperDefaultCutter;
      View capacityItemBgUpperDefaultCutter = rootView.findViewById(id);
      if (capacityItemBgUpperDefaultCutter == null) {
        break missingId;
      }

      id = R.Id.capacityItemCapacity;
      FrameLayout capacityItemCapacity = rootView.findViewById(id);
      if (capacityItemCapacity == null) {
        break missingId;
      }

      id = R.Id.capacityItemCapacityImg;
      ImageView capacityItemCapacityImg = rootView.findViewById(id);
      if (capacityItemCapacityImg == null) {
        break missingId;
      }

      id = R.Id.capacityItemCapacityText;
      TextView capacityItemCapacityText = rootView.findViewById(id);
      if (capacityItemCapacityText == null) {
        break missingId;
      }

      id = R.Id.capacityItemCardDesc;
      TextView capacityItemCardDesc = rootView.findViewById(id);
      if (capacityItemCardDesc == null) {
        break missingId;
      }

      id = R.Id.capacityItemCardName;
      TextView capacityItemCardName = rootView.findViewById(id);
      if (capacityItemCardName == null) {
        break missingId;
      }

      id = R.Id.capacityItemIcon;
      ImageView capacityItemIcon = rootView.findViewById(id);
      if (capacityItemIcon == null) {
        break missingId;
      }

      id = R.Id.capacityItemSelectedBorder;
      View capacityItemSelectedBorder = rootView.findViewById(id);
      if (capacityItemSelectedBorder == null) {
        break missingId;
      }

      id = R.Id.capacityItemSelectedTick;
      ImageView capacityItemSelectedTick = rootView.findViewById(id);
      if (capacityItemSelectedTick == null) {
        break missingId;
      }

      id = R.Id.capacityItemSource;
      TextView capacityItemSource = rootView.findViewById(id);
      if (capacityItemSource == null) {
        break missingId;
      }

      id = R.Id.capacityItemTipWillExpireSoon;
      TextView capacityItemTipWillExpireSoon = rootView.findViewById(id);
      if (capacityItemTipWillExpireSoon == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout; any other root type throws ClassCastException even
      // after every child was found.
      return new WmItemCapacityCardBinding((FrameLayout) rootView, capacityItemBgLower,
          capacityItemBgUpper, capacityItemBgUpperCustomizedImg, capacityItemBgUpperDefaultBg,
          capacityItemBgUpperDefaultCutter, capacityItemCapacity, capacityItemCapacityImg,
          capacityItemCapacityText, capacityItemCardDesc, capacityItemCardName,
          capacityItemIcon, capacityItemSelectedBorder, capacityItemSelectedTick,
          capacityItemSource, capacityItemTipWillExpireSoon);
    }
    // getResourceName turns the int id into its full package:type/entry name, which makes the
    // message readable rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means bind never hands out a binding with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
