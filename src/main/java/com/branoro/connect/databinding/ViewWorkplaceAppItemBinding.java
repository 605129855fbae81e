/*
 * Holds the views of a square workplace app tile: add, delete and icon images, an ellipsizing name
 * label and a number label. The inflate methods inflate the tile layout and call bind. bind
 * requires the root to be the square layout, keeps it as both rootView and container, and resolves
 * the five children in a fixed order. Ids come from three resource classes, but all must exist in
 * the one inflated tile.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.commonui.widget.EllipsizeTextView;
import com.branoro.connect.R;
import com.branoro.widget.SquareConstraintLayout;

public final class ViewWorkplaceAppItemBinding implements ViewBinding {
  @NonNull
  public final SquareConstraintLayout rootView;

  @NonNull
  public final ImageView addIv;

  @NonNull
  public final SquareConstraintLayout container;

  @NonNull
  public final ImageView delIv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final EllipsizeTextView nameTv;

  @NonNull
  public final TextView numTv;

  public ViewWorkplaceAppItemBinding(@NonNull SquareConstraintLayout rootView,
      @NonNull ImageView addIv, @NonNull SquareConstraintLayout container,
      @NonNull ImageView delIv, @NonNull ImageView iconIv, @NonNull EllipsizeTextView nameTv,
      @NonNull TextView numTv) {
    this.rootView = rootView;
    this.addIv = addIv;
    this.container = container;
    this.delIv = delIv;
    this.iconIv = iconIv;
    this.nameTv = nameTv;
    this.numTv = numTv;
  }

  @Override
  @NonNull
  public SquareConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWorkplaceAppItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWorkplaceAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent and false keeps parent-based layout params while leaving attachment to
    // the check below.
    View root = inflater.inflate(R.layout.view_workplace_app_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWorkplaceAppItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.ViewIds.add_iv;
      ImageView addIv = rootView.findViewById(id);
      if (addIv == null) {
        break missingId;
      }

      // The container is the root itself. The cast fails with ClassCastException before any
      // further lookup if the root is not a SquareConstraintLayout.
      SquareConstraintLayout container = (SquareConstraintLayout) rootView;

      id = R.ViewIds.del_iv;
      ImageView delIv = rootView.findViewById(id);
      if (delIv == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.ViewIds.icon_iv;
      ImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.ViewIds.name_tv;
      // The generic findViewById result is cast to EllipsizeTextView on assignment. A plain
      // TextView under this id would throw ClassCastException rather than be reported as missing.
      EllipsizeTextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      // The number label is checked last. If, say, the delete icon and the number label are both
      // absent, only the delete icon is reported.
      id = com.longi.meixin.product.R.ViewIds.num_tv;
      TextView numTv = rootView.findViewById(id);
      if (numTv == null) {
        break missingId;
      }

      return new ViewWorkplaceAppItemBinding((SquareConstraintLayout) rootView, addIv, container,
          delIv, iconIv, nameTv, numTv);
    }
    // This is reached only after a break, so id is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
