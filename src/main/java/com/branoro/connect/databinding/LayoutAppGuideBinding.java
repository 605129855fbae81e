/*
 * Binds a guide overlay made of a RelativeLayout root with a circle view, a line view and a text
 * view. inflate creates the overlay detached, attaches it if requested, and calls bind. bind
 * checks the three children in order circle, line, text, and stops at the first missing one. It
 * then throws a NullPointerException with that id's resource name.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class LayoutAppGuideBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View circle;

  @NonNull
  public final View line;

  @NonNull
  public final TextView text;

  public LayoutAppGuideBinding(@NonNull RelativeLayout rootView, @NonNull View circle,
      @NonNull View line, @NonNull TextView text) {
    this.rootView = rootView;
    this.circle = circle;
    this.line = line;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below so that bind receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.layout_app_guide, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.ViewIds.circle;
      // circle and line are plain View fields, so any view type under these ids is accepted
      // without a cast.
      View circle = rootView.findViewById(id);
      if (circle == null) {
        break missingId;
      }

      id = R.ViewIds.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.ViewIds.text;
      // Only this lookup narrows to TextView, and the generic findViewById fails with
      // ClassCastException if another view type carries this id.
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root cast happens last, after all three children are found.
      return new LayoutAppGuideBinding((RelativeLayout) rootView, circle, line, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
