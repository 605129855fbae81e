/*
 * Collects the table item layout's views into one object of typed, non-null fields so callers
 * reach each child without their own lookups. inflate attaches the layout's views under a given
 * parent and hands that parent to bind, so the parent becomes the binding's root. bind looks up
 * fourteen view IDs beneath the root, in the same order as the fields, and builds the binding only
 * when all of them are found. The first absent ID ends the search with a NullPointerException that
 * names it.
 */
package com.tencent.wemeet.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.uikit.R;
import com.tencent.wemeet.uikit.widget.button.WMIconImageButton;
import com.tencent.wemeet.uikit.widget.button.WMInfoButton;

public final class WmUikitTableItemBinding implements ViewBinding {
  /**
   * The root passed to bind; when the binding is built through inflate, this is the caller's
   * parent rather than a view created from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final Space descSpace;

  @NonNull
  public final WMIconImageButton iconArrow;

  @NonNull
  public final WMInfoButton infoBtn;

  @NonNull
  public final Space infoSpace;

  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final Space leftIconSpace;

  @NonNull
  public final WMIconImageButton leftImageIcon;

  @NonNull
  public final Space measureHelper;

  @NonNull
  public final Space mediumSpace;

  @NonNull
  public final WMIconImageButton rightImageIcon;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvHintText;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views as given and checks none of them; bind is the path that ensures each one was
   * found, so direct callers must supply real views themselves.
   */
  public WmUikitTableItemBinding(@NonNull View rootView, @NonNull Space descSpace,
      @NonNull WMIconImageButton iconArrow, @NonNull WMInfoButton infoBtn,
      @NonNull Space infoSpace, @NonNull ConstraintLayout layoutItem, @NonNull Space leftIconSpace,
      @NonNull WMIconImageButton leftImageIcon, @NonNull Space measureHelper,
      @NonNull Space mediumSpace, @NonNull WMIconImageButton rightImageIcon,
      @NonNull TextView tvContentTitle, @NonNull TextView tvDesc, @NonNull TextView tvHintText,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.descSpace = descSpace;
    this.iconArrow = iconArrow;
    this.infoBtn = infoBtn;
    this.infoSpace = infoSpace;
    this.layoutItem = layoutItem;
    this.leftIconSpace = leftIconSpace;
    this.leftImageIcon = leftImageIcon;
    this.measureHelper = measureHelper;
    this.mediumSpace = mediumSpace;
    this.rightImageIcon = rightImageIcon;
    this.tvContentTitle = tvContentTitle;
    this.tvDesc = tvDesc;
    this.tvHintText = tvHintText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmUikitTableItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this check fails fast with the argument's name
    // before the inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the new views to parent. bind
    // then searches all of parent, so a view with the same ID that was already under parent could
    // be returned first.
    inflater.inflate(R.layout.wm_uikit_table_item, parent);
    return bind(parent);
  }

  @NonNull
  public static WmUikitTableItemBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the ID that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block, and its only other exit is the return
    // at its end, so the code after the block runs only for a missing view. If both descSpace and
    // tvTitle are absent, the message names descSpace, because it is checked first.
    missingId: {
      id = R.ViewIds.descSpace;
      // The cast assumes the layout gives this ID the expected class; a view of another class
      // throws ClassCastException instead of the missing-ID error.
      Space descSpace = (Space) rootView.findViewById(id);
      if (descSpace == null) {
        break missingId;
      }

      id = R.ViewIds.iconArrow;
      WMIconImageButton iconArrow = (WMIconImageButton) rootView.findViewById(id);
      if (iconArrow == null) {
        break missingId;
      }

      id = R.ViewIds.infoBtn;
      WMInfoButton infoBtn = (WMInfoButton) rootView.findViewById(id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.ViewIds.infoSpace;
      Space infoSpace = (Space) rootView.findViewById(id);
      if (infoSpace == null) {
        break missingId;
      }

      id = R.ViewIds.layoutItem;
      ConstraintLayout layoutItem = (ConstraintLayout) rootView.findViewById(id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.ViewIds.leftIconSpace;
      Space leftIconSpace = (Space) rootView.findViewById(id);
      if (leftIconSpace == null) {
        break missingId;
      }

      id = R.ViewIds.leftImageIcon;
      WMIconImageButton leftImageIcon = (WMIconImageButton) rootView.findViewById(id);
      if (leftImageIcon == null) {
        break missingId;
      }

      id = R.ViewIds.measureHelper;
      Space measureHelper = (Space) rootView.findViewById(id);
      if (measureHelper == null) {
        break missingId;
      }

      id = R.ViewIds.mediumSpace;
      Space mediumSpace = (Space) rootView.findViewById(id);
      if (mediumSpace == null) {
        break missingId;
      }

      id = R.ViewIds.rightImageIcon;
      WMIconImageButton rightImageIcon = (WMIconImageButton) rootView.findViewById(id);
      if (rightImageIcon == null) {
        break missingId;
      }

      id = R.ViewIds.tvContentTitle;
      TextView tvContentTitle = (TextView) rootView.findViewById(id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tvDesc;
      TextView tvDesc = (TextView) rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.ViewIds.tvHintText;
      TextView tvHintText = (TextView) rootView.findViewById(id);
      if (tvHintText == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WmUikitTableItemBinding(rootView, descSpace, iconArrow, infoBtn, infoSpace,
          layoutItem, leftIconSpace, leftImageIcon, measureHelper, mediumSpace, rightImageIcon,
          tvContentTitle, tvDesc, tvHintText, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
