/*
 * Holds the views of a workplace shortcut panel: a RelativeLayout root with a triangle image and a
 * RecyclerView. It follows the same sequence as the other holders: inflate builds the layout, bind
 * checks both children, and the constructor stores them. A missing child ends in a
 * NullPointerException naming its id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewWorkplaceShortcutLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTriangle;

  @NonNull
  public final RecyclerView recyclerView;

  public ViewWorkplaceShortcutLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTriangle, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivTriangle = ivTriangle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWorkplaceShortcutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attach, so the panel is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWorkplaceShortcutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would return the parent instead of this layout's root.
    // Passing false and adding afterwards keeps bind working on the panel's own root.
    View root = inflater.inflate(R.layout.view_workplace_shortcut_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWorkplaceShortcutLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.ViewIds.iv_triangle;
      ImageView ivTriangle = rootView.findViewById(id);
      if (ivTriangle == null) {
        break missingId;
      }

      // The list id comes from a different resource class than the triangle id. Both must resolve
      // inside this layout, or the first missing one is reported.
      id = com.longi.meixin.product.R.ViewIds.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Unlike the session shortcut holder, this one expects a RelativeLayout root. Any other root
      // type throws ClassCastException here.
      return new ViewWorkplaceShortcutLayoutBinding((RelativeLayout) rootView, ivTriangle,
          recyclerView);
    }
    // getResourceName turns the stored id into its resource name for the message. An id unknown to
    // these resources makes getResourceName itself throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
