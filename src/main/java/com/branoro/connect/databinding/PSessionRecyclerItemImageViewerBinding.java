/*
 * Binds the image viewer list item, whose root is a DismissFrameLayout holding a BigImageView and
 * a ProgressBar. The inflate overloads inflate the layout and call bind, and bind finds the two
 * children by id and reuses the root as the container field. Both lookups take their ids from the
 * imported com.branoro.wrap.R. A missing child makes bind throw, so a binding that bind returns
 * has no null fields.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.widget.DismissFrameLayout;
import com.drarezo.session.widget.biv.view.BigImageView;
import com.branoro.wrap.R;

public final class PSessionRecyclerItemImageViewerBinding implements ViewBinding {
  @NonNull
  public final DismissFrameLayout root;

  @NonNull
  public final BigImageView image;

  @NonNull
  public final ProgressBar progress;

  /**
   * Same object as root; bind fills both from rootView.
   */
  @NonNull
  public final DismissFrameLayout container;

  public PSessionRecyclerItemImageViewerBinding(@NonNull DismissFrameLayout root,
      @NonNull BigImageView image, @NonNull ProgressBar progress,
      @NonNull DismissFrameLayout container) {
    this.root = root;
    this.image = image;
    this.progress = progress;
    this.container = container;
  }

  @Override
  @NonNull
  public DismissFrameLayout getRoot() {
    return root;
  }

  /**
   * Same as the three-argument overload with no parent and no attaching.
   */
  @NonNull
  public static PSessionRecyclerItemImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionRecyclerItemImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_recycler_item_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionRecyclerItemImageViewerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the failing id in place; if image_view is
    // found but progress is not, the message names progress.
    missingId: {
      id = R.id.image_view;
      BigImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // No lookup is needed for the container; a root that is not a DismissFrameLayout throws
      // ClassCastException here.
      DismissFrameLayout container = (DismissFrameLayout) rootView;

      return new PSessionRecyclerItemImageViewerBinding((DismissFrameLayout) rootView, image,
          progress, container);
    }
    // Turns the int id into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
