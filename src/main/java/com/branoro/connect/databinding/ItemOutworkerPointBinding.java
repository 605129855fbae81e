/*
 * Binds a point-selection row: a RelativeLayout root holding a checkbox and a name TextView, with
 * the root also exposed as layoutPoint. inflate creates the row detached, attaches it if asked,
 * and delegates to bind. bind checks the checkbox, casts the root, then checks the name. A missing
 * child raises a NullPointerException carrying that child's resource name.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McCheckBox;
import com.branoro.connect.R;

public final class ItemOutworkerPointBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final McCheckBox cbPointChoose;

  @NonNull
  public final RelativeLayout layoutPoint;

  @NonNull
  public final TextView txtPointName;

  public ItemOutworkerPointBinding(@NonNull RelativeLayout rootView,
      @NonNull McCheckBox cbPointChoose, @NonNull RelativeLayout layoutPoint,
      @NonNull TextView txtPointName) {
    this.rootView = rootView;
    this.cbPointChoose = cbPointChoose;
    this.layoutPoint = layoutPoint;
    this.txtPointName = txtPointName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutworkerPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutworkerPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater for layout params only, so the returned view is this
    // row's RelativeLayout.
    View root = inflater.inflate(R.layout.item_outworker_point, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutworkerPointBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.ViewIds.cbPointChoose;
      McCheckBox cbPointChoose = rootView.findViewById(id);
      if (cbPointChoose == null) {
        break missingId;
      }

      // The point layout is the root itself, so no lookup is needed. Because this cast sits
      // between the two lookups, a root of the wrong type throws ClassCastException before
      // txtPointName is ever checked.
      RelativeLayout layoutPoint = (RelativeLayout) rootView;

      id = R.ViewIds.txtPointName;
      TextView txtPointName = rootView.findViewById(id);
      if (txtPointName == null) {
        break missingId;
      }

      // rootView and layoutPoint are the same object, cast twice.
      return new ItemOutworkerPointBinding((RelativeLayout) rootView, cbPointChoose, layoutPoint,
          txtPointName);
    }
    // Reached only by a break, so id is either the checkbox id or the name id, whichever lookup
    // failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
