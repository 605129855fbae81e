/*
 * Holds the views of one group row: a LinearLayout root with a checkbox and a name label. Both
 * inflate methods funnel into bind, which finds the two children by id and builds the holder only
 * when both exist. A missing child ends in a NullPointerException naming that child's id.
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

import com.branoro.oss.R;

public final class ViewOrganizationGroupsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView nameTv;

  public ViewOrganizationGroupsItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkbox, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrganizationGroupsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent and no attach, so the row gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrganizationGroupsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.branoro.connect.R.layout.view_organization_groups_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrganizationGroupsItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    missingId: {
      // The checks run in order, so if both children are missing, the checkbox id is the one
      // reported.
      id = R.ViewIds.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.ViewIds.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      return new ViewOrganizationGroupsItemBinding((LinearLayout) rootView, checkbox, nameTv);
    }
    // The message comes from the recorded id. For example, if only the name label is missing, the
    // text ends with that id's full resource name. An id unknown to the resources makes
    // getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
