/*
 * Holds the checkbox and title of the p_contacts_recycle_organization_select_all layout under its
 * ConstraintLayout root. inflate builds the layout and passes the root to bind. bind finds both
 * children by id, checkbox first, and throws naming the first one absent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McCheckBox;
import com.branoro.oss.R;

public final class PContactsRecycleOrganizationSelectAllBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final McCheckBox checkbox;

  @NonNull
  public final TextView title;

  /**
   * Stores references only; bind is the path that checks they exist.
   */
  public PContactsRecycleOrganizationSelectAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull McCheckBox checkbox, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PContactsRecycleOrganizationSelectAllBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PContactsRecycleOrganizationSelectAllBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root, not the parent;
    // adding it to the parent is done separately below.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_contacts_recycle_organization_select_all, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsRecycleOrganizationSelectAllBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break exits here with id still set, so if checkbox fails, the error reports checkbox and
    // title is never looked up.
    missingId: {
      id = R.id.checkbox;
      McCheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      // Unlike checkbox, which uses the imported R, the title id comes from another package's R
      // class.
      id = butterknife.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new PContactsRecycleOrganizationSelectAllBinding((ConstraintLayout) rootView, checkbox,
          title);
    }
    // Names the missing view in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
