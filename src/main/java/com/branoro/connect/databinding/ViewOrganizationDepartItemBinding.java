/*
 * Holds the views of one department row: a LinearLayout root with a checkbox, a frame around it,
 * and a name label, each kept in a final field. Both inflate methods end in bind, and bind can
 * also be called directly on a root that is already inflated. bind looks up each child once by id
 * and throws if one is absent, so every field is non-null after construction.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.oss.R;

public final class ViewOrganizationDepartItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final FrameLayout flCheckbox;

  @NonNull
  public final TextView nameTv;

  public ViewOrganizationDepartItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkbox, @NonNull FrameLayout flCheckbox, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.flCheckbox = flCheckbox;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrganizationDepartItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrganizationDepartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can derive layout params from it without
    // attaching the view; attaching happens below. This means attachToParent true needs a non-null
    // parent, or addView throws.
    View root = inflater.inflate(com.branoro.connect.R.layout.view_organization_depart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrganizationDepartItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    missingId: {
      // Each lookup stores its id in the shared variable first, so the failure path names exactly
      // the view that was not found.
      id = R.ViewIds.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.fl_checkbox;
      FrameLayout flCheckbox = rootView.findViewById(id);
      if (flCheckbox == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.ViewIds.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      return new ViewOrganizationDepartItemBinding((LinearLayout) rootView, checkbox, flCheckbox,
          nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
