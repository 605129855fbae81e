/*
 * Binds the activity_organization_dept_chooser layout, a LinearLayout root holding a FrameLayout
 * container, a RecyclerView found by the selected id, a confirm row with an ok Button, and an
 * inc_line view. inflate creates the layout and passes its root to bind. bind looks up each child
 * by id, throws on the first one missing, and otherwise builds the binding. The root fills both
 * rootView and layout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityOrganizationDeptChooserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout confirmLayout;

  @NonNull
  public final FrameLayout container;

  /**
   * This field is typed as plain View, so bind accepts whatever widget carries inc_line and only
   * checks that it exists.
   */
  @NonNull
  public final View incLine;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final Button ok;

  @NonNull
  public final RecyclerView selected;

  public ActivityOrganizationDeptChooserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout confirmLayout, @NonNull FrameLayout container, @NonNull View incLine,
      @NonNull LinearLayout layout, @NonNull Button ok, @NonNull RecyclerView selected) {
    this.rootView = rootView;
    this.confirmLayout = confirmLayout;
    this.container = container;
    this.incLine = incLine;
    this.layout = layout;
    this.ok = ok;
    this.selected = selected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrganizationDeptChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrganizationDeptChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_organization_dept_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrganizationDeptChooserBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.confirm_layout;
      LinearLayout confirmLayout = rootView.findViewById(id);
      if (confirmLayout == null) {
        break missingId;
      }

      // The container id is read from com.branoro.wrap.R, so the lookup finds the view whose
      // layout id resolves to that class's value.
      id = com.branoro.wrap.R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.inc_line;
      View incLine = rootView.findViewById(id);
      if (incLine == null) {
        break missingId;
      }

      // This view is not looked up by id: the root itself is cast, so layout and rootView are one
      // object. A root that is not a LinearLayout throws ClassCastException here, after the first
      // three lookups.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.ok;
      Button ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.selected;
      RecyclerView selected = rootView.findViewById(id);
      if (selected == null) {
        break missingId;
      }

      return new ActivityOrganizationDeptChooserBinding((LinearLayout) rootView, confirmLayout,
          container, incLine, layout, ok, selected);
    }
    // id holds the lookup that broke out of the block, so a layout missing both ok and selected is
    // reported with the ok resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
