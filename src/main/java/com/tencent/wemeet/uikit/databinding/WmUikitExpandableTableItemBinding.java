/*
 * Holds direct references to the twenty-one named child views of the
 * wm_uikit_expandable_table_item layout, so callers reach them without repeated lookups. bind
 * resolves each view by ID under a given root, in field order, and builds the holder only when
 * every one is present; the first absent ID aborts with a NullPointerException naming that
 * resource. inflate attaches the layout's views to a non-null parent and then runs bind on that
 * parent, so getRoot returns the parent itself. All fields are final and never change after
 * construction.
 */
package com.tencent.wemeet.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.uikit.R;
import com.tencent.wemeet.uikit.widget.WMDivider;
import com.tencent.wemeet.uikit.widget.button.WMIconImageButton;

public final class WmUikitExpandableTableItemBinding implements ViewBinding {
  /**
   * The view passed to bind; when the instance comes from inflate this is the caller's parent
   * ViewGroup, which may also hold views unrelated to this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final WMIconImageButton addIcon;

  @NonNull
  public final WMDivider bottomDivider;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final WMDivider descDivider;

  @NonNull
  public final Space endSpace;

  @NonNull
  public final ConstraintLayout expandLayout;

  /**
   * Typed as plain View, so bind stores whatever view carries this ID without a cast and accepts
   * any widget class there.
   */
  @NonNull
  public final View infoButton;

  @NonNull
  public final LinearLayout layoutTable;

  @NonNull
  public final Space leftIconSpace;

  @NonNull
  public final WMIconImageButton leftImageIcon;

  @NonNull
  public final Space rightIconSpace;

  @NonNull
  public final ConstraintLayout textLayout;

  @NonNull
  public final WMDivider topDivider;

  @NonNull
  public final TextView tvCollapse;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvExpandDesc;

  @NonNull
  public final TextView tvExpandMore;

  @NonNull
  public final TextView tvHintText;

  @NonNull
  public final TextView tvTitle;

  /**
   * bind casts this view to TextView, so the view carrying this ID must be a TextView or subclass,
   * or a ClassCastException escapes bind.
   */
  @NonNull
  public final TextView verticalDivider;

  /**
   * Only stores the references and checks none of them; bind guarantees every argument it passes
   * is non-null, and direct callers must do the same.
   */
  public WmUikitExpandableTableItemBinding(@NonNull View rootView,
      @NonNull WMIconImageButton addIcon, @NonNull WMDivider bottomDivider,
      @NonNull FrameLayout bottomLayout, @NonNull WMDivider descDivider,
      @NonNull Space endSpace, @NonNull ConstraintLayout expandLayout, @NonNull View infoButton,
      @NonNull LinearLayout layoutTable, @NonNull Space leftIconSpace,
      @NonNull WMIconImageButton leftImageIcon, @NonNull Space rightIconSpace,
      @NonNull ConstraintLayout textLayout, @NonNull WMDivider topDivider,
      @NonNull TextView tvCollapse, @NonNull TextView tvContentTitle, @NonNull TextView tvExpand,
      @NonNull TextView tvExpandDesc, @NonNull TextView tvExpandMore, @NonNull TextView tvHintText,
      @NonNull TextView tvTitle, @NonNull TextView verticalDivider) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.bottomDivider = bottomDivider;
    this.bottomLayout = bottomLayout;
    this.descDivider = descDivider;
    this.endSpace = endSpace;
    this.expandLayout = expandLayout;
    this.infoButton = infoButton;
    this.layoutTable = layoutTable;
    this.leftIconSpace = leftIconSpace;
    this.leftImageIcon = leftImageIcon;
    this.rightIconSpace = rightIconSpace;
    this.textLayout = textLayout;
    this.topDivider = topDivider;
    this.tvCollapse = tvCollapse;
    this.tvContentTitle = tvContentTitle;
    this.tvExpand = tvExpand;
    this.tvExpandDesc = tvExpandDesc;
    this.tvExpandMore = tvExpandMore;
    this.tvHintText = tvHintText;
    this.tvTitle = tvTitle;
    this.verticalDivider = verticalDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Sets id before each lookup, so when a lookup returns null the labeled block is left with id
   * still naming the missing view. A view found under a required ID but of another class fails the
   * cast with ClassCastException rather than the NullPointerException below.
   */
  @NonNull
  public static WmUikitExpandableTableItemBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the single shared error path after the block.
    missingId: {
      id = R.ViewIds.addIcon;
      WMIconImageButton addIcon = (WMIconImageButton) rootView.findViewById(id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.ViewIds.bottomDivider;
      WMDivider bottomDivider = (WMDivider) rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.ViewIds.bottomLayout;
      FrameLayout bottomLayout = (FrameLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.ViewIds.descDivider;
      WMDivider descDivider = (WMDivider) rootView.findViewById(id);
      if (descDivider == null) {
        break missingId;
      }

      id = R.ViewIds.endSpace;
      Space endSpace = (Space) rootView.findViewById(id);
      if (endSpace == null) {
        break missingId;
      }

      id = R.ViewIds.expandLayout;
      ConstraintLayout expandLayout = (ConstraintLayout) rootView.findViewById(id);
      if (expandLayout == null) {
        break missingId;
      }

      id = R.ViewIds.infoButton;
      View infoButton = rootView.findViewById(id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.ViewIds.layoutTable;
      LinearLayout layoutTable = (LinearLayout) rootView.findViewById(id);
      if (layoutTable == null) {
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

      id = R.ViewIds.rightIconSpace;
      Space rightIconSpace = (Space) rootView.findViewById(id);
      if (rightIconSpace == null) {
        break missingId;
      }

      id = R.ViewIds.textLayout;
      ConstraintLayout textLayout = (ConstraintLayout) rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.ViewIds.topDivider;
      WMDivider topDivider = (WMDivider) rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.ViewIds.tvCollapse;
      TextView tvCollapse = (TextView) rootView.findViewById(id);
      if (tvCollapse == null) {
        break missingId;
      }

      id = R.ViewIds.tvContentTitle;
      TextView tvContentTitle = (TextView) rootView.findViewById(id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tvExpand;
      TextView tvExpand = (TextView) rootView.findViewById(id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.ViewIds.tvExpandDesc;
      TextView tvExpandDesc = (TextView) rootView.findViewById(id);
      if (tvExpandDesc == null) {
        break missingId;
      }

      id = R.ViewIds.tvExpandMore;
      TextView tvExpandMore = (TextView) rootView.findViewById(id);
      if (tvExpandMore == null) {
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

      id = R.ViewIds.verticalDivider;
      TextView verticalDivider = (TextView) rootView.findViewById(id);
      if (verticalDivider == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded. Several parameters share a type (three
      // WMDivider, three Space, eight TextView), so a swapped argument would still compile; the
      // order must match the constructor exactly.
      return new WmUikitExpandableTableItemBinding(rootView, addIcon, bottomDivider, bottomLayout,
          descDivider, endSpace, expandLayout, infoButton, layoutTable, leftIconSpace, leftImageIcon,
          rightIconSpace, textLayout, topDivider, tvCollapse, tvContentTitle, tvExpand, tvExpandDesc,
          tvExpandMore, tvHintText, tvTitle, verticalDivider);
    }
    // getResourceName turns the failed ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmUikitExpandableTableItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so null is rejected here; without a
    // parent there is nothing to attach to or bind against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to a non-null parent, so the new
    // views become parent's children here; inflating again into the same parent adds a second set.
    inflater.inflate(R.layout.wm_uikit_expandable_table_item, parent);
    // Binds parent rather than the value inflate returned, so lookups search everything under
    // parent, including views it held before this call.
    return WmUikitExpandableTableItemBinding.bind(parent);
  }
}
