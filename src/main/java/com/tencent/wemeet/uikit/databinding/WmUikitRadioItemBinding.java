/*
 * Binds a radio list item whose layout root is a ConstraintLayout holding a selection image and a
 * text label. Unlike the parent-based bindings, inflate here creates a new root view from the
 * layout and attaches it to a parent itself if asked. It then passes that new root to bind, which
 * casts it and looks up both children.
 */
package com.tencent.wemeet.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.uikit.R;

public final class WmUikitRadioItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvItemText;

  public WmUikitRadioItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSelected,
      @NonNull TextView tvItemText) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.tvItemText = tvItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmUikitRadioItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivSelected;
      ImageView ivSelected = rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tvItemText;
      TextView tvItemText = rootView.findViewById(id);
      if (tvItemText == null) {
        break missingId;
      }

      // The cast requires bind to receive the layout's own root. Any view that is not a
      // ConstraintLayout fails with ClassCastException, even when both children are found.
      return new WmUikitRadioItemBinding((ConstraintLayout) rootView, ivSelected, tvItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmUikitRadioItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmUikitRadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to
    // parent while the view stays detached. Attaching is then done explicitly, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_uikit_radio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
