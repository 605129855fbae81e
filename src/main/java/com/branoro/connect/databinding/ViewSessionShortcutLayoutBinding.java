/*
 * Holds the views of a shortcut popup: a CardView root with a triangle image and a RecyclerView.
 * inflate builds the layout and bind resolves both children. The returned holder gives direct
 * access to the list, for example so a caller can attach an adapter.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewSessionShortcutLayoutBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView ivTriangle;

  @NonNull
  public final RecyclerView recyclerView;

  public ViewSessionShortcutLayoutBinding(@NonNull CardView rootView,
      @NonNull ImageView ivTriangle, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivTriangle = ivTriangle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSessionShortcutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params come from one; a caller that needs them must use the
    // three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSessionShortcutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater never attaches the view itself, addView below is the only place it
    // joins the parent. This keeps the view from being added twice.
    View root = inflater.inflate(R.layout.view_session_shortcut_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSessionShortcutLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.ViewIds.iv_triangle;
      ImageView ivTriangle = rootView.findViewById(id);
      if (ivTriangle == null) {
        break missingId;
      }

      // The list id comes from a different resource class than the triangle id. If the list is
      // missing, that id is the one named in the error.
      id = com.longi.meixin.product.R.ViewIds.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a CardView; any other root type throws ClassCastException here after both
      // lookups succeed.
      return new ViewSessionShortcutLayoutBinding((CardView) rootView, ivTriangle, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
