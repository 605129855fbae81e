/*
 * Binds the five child views of the p_contacts_recycle_item_organization_dept layout, whose root
 * is a ConstraintLayout, into one immutable holder. inflate creates the layout and passes its root
 * to bind. bind looks up arrow, checkbox, icon, name and user_count in that order and halts at the
 * first absent one, throwing an exception that names it. Otherwise it returns the holder with the
 * root cast to ConstraintLayout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McCheckBox;
import com.branoro.wrap.R;

public final class PContactsRecycleItemOrganizationDeptBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final McCheckBox checkbox;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView userCount;

  public PContactsRecycleItemOrganizationDeptBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrow, @NonNull McCheckBox checkbox,
      @NonNull AppCompatImageView icon, @NonNull TextView name, @NonNull TextView userCount) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.checkbox = checkbox;
    this.icon = icon;
    this.name = name;
    this.userCount = userCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PContactsRecycleItemOrganizationDeptBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PContactsRecycleItemOrganizationDeptBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root; the parent only
    // supplies layout params.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_contacts_recycle_item_organization_dept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsRecycleItemOrganizationDeptBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out skips the return and leaves id at the failed lookup, so the error below reports
    // exactly that view.
    missingId: {
      id = R.id.arrow;
      AppCompatImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = com.branoro.oss.R.id.checkbox;
      McCheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      // The icon id is taken from a library's R class, so the layout's view must use that same id
      // value to be found.
      id = butterknife.R.id.icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.user_count;
      TextView userCount = rootView.findViewById(id);
      if (userCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new PContactsRecycleItemOrganizationDeptBinding((ConstraintLayout) rootView, arrow,
          checkbox, icon, name, userCount);
    }
    // Only reached after a break. The resource name has the form package:id/entry, for example
    // ending in user_count if only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
