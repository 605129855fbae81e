/*
 * Binds a row made of a LinearLayout root with a title TextView and an AlignTextView for the
 * value. inflate creates the row without attaching it, optionally adds it to the parent, and
 * passes it to bind. bind resolves the value view first, then the title, and throws a
 * NullPointerException naming the first id that is not found. Otherwise it wraps the root in a new
 * binding.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.longi.meixin.product.R;

import me.codeboy.android.aligntextview.AlignTextView;

public final class ItemMePositionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AlignTextView myInfoPosition;

  @NonNull
  public final TextView myInfoPositionTitle;

  public ItemMePositionBinding(@NonNull LinearLayout rootView,
      @NonNull AlignTextView myInfoPosition, @NonNull TextView myInfoPositionTitle) {
    this.rootView = rootView;
    this.myInfoPosition = myInfoPosition;
    this.myInfoPositionTitle = myInfoPositionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMePositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMePositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens below so that bind sees
    // the row root.
    View root = inflater.inflate(com.branoro.connect.R.layout.item_me_position, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMePositionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The position view is looked up first, so if both views are missing, only my_info_position
      // is named in the exception.
      id = R.ViewIds.my_info_position;
      // findViewById is generic, so the result is typed as AlignTextView without an explicit cast;
      // a view of another type under this id would fail with ClassCastException.
      AlignTextView myInfoPosition = rootView.findViewById(id);
      if (myInfoPosition == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.my_info_position_title;
      TextView myInfoPositionTitle = rootView.findViewById(id);
      if (myInfoPositionTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both lookups succeed.
      return new ItemMePositionBinding((LinearLayout) rootView, myInfoPosition, myInfoPositionTitle);
    }
    // getResourceName converts the stored numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
