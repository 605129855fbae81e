/*
 * Binds a swipeable contact row whose root is a SwipeLayout, and exposes eight child views plus
 * the root again as swipeLayout. The inflate overloads create the row detached and hand it to
 * bind. bind resolves the children one at a time in declaration order. The first missing one
 * leaves the labeled block with its id, which is then turned into a resource name for a
 * NullPointerException. When all are found, bind casts the root and returns the binding.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.branoro.oss.R;

public final class ItemContactBinding implements ViewBinding {
  @NonNull
  public final SwipeLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView deleteMember;

  @NonNull
  public final TextView firstName;

  @NonNull
  public final LinearLayout itemRightLl;

  @NonNull
  public final LinearLayout memberLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView setAdmin;

  @NonNull
  public final SwipeLayout swipeLayout;

  /**
   * The constructor only stores references; callers such as bind must supply views that already
   * belong to the same tree.
   */
  public ItemContactBinding(@NonNull SwipeLayout rootView, @NonNull CheckBox checkbox,
      @NonNull TextView deleteMember, @NonNull TextView firstName,
      @NonNull LinearLayout itemRightLl, @NonNull LinearLayout memberLayout,
      @NonNull TextView name, @NonNull TextView number, @NonNull TextView setAdmin,
      @NonNull SwipeLayout swipeLayout) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.deleteMember = deleteMember;
    this.firstName = firstName;
    this.itemRightLl = itemRightLl;
    this.memberLayout = memberLayout;
    this.name = name;
    this.number = number;
    this.setAdmin = setAdmin;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater means the layout's own root is returned, not the parent, so
    // bind receives the SwipeLayout row.
    View root = inflater.inflate(com.branoro.connect.R.layout.item_contact, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since the view is added to it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The eight lookups run in this order, and only the first failure is reported. For example,
    // with checkbox and delete_member present but first_name absent, the exception names
    // first_name, and later views are never checked.
    missingId: {
      id = R.ViewIds.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.delete_member;
      TextView deleteMember = rootView.findViewById(id);
      if (deleteMember == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.first_name;
      TextView firstName = rootView.findViewById(id);
      if (firstName == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.item_right_ll;
      LinearLayout itemRightLl = rootView.findViewById(id);
      if (itemRightLl == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.member_layout;
      LinearLayout memberLayout = rootView.findViewById(id);
      if (memberLayout == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.ViewIds.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.set_admin;
      TextView setAdmin = rootView.findViewById(id);
      if (setAdmin == null) {
        break missingId;
      }

      // The swipe layout is the root itself, not a child, so no lookup is made. This cast throws
      // ClassCastException if the root is some other type.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      // rootView and swipeLayout end up as the same object, cast twice.
      return new ItemContactBinding((SwipeLayout) rootView, checkbox, deleteMember, firstName,
          itemRightLl, memberLayout, name, number, setAdmin, swipeLayout);
    }
    // Reached only through a break, so id always holds the id of the view whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
