/*
 * Binds the wm_layout_loading_dialog layout, whose root must be a ConstraintLayout, to fields for
 * its cancel image, progress bar and tip text. inflate creates the tree and passes its root to
 * bind. bind looks up ivCancel, progressBar and tipTextView in that order and throws on the first
 * one missing.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmLayoutLoadingDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tipTextView;

  public WmLayoutLoadingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCancel, @NonNull ProgressBar progressBar,
      @NonNull TextView tipTextView) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.progressBar = progressBar;
    this.tipTextView = tipTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so root stays the inflated ConstraintLayout rather than the parent, and
    // attaches by hand below.
    View root = inflater.inflate(R.layout.wm_layout_loading_dialog, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutLoadingDialogBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    missingId: {
      id = R.ViewIds.ivCancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.ViewIds.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.ViewIds.tipTextView;
      TextView tipTextView = rootView.findViewById(id);
      if (tipTextView == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new WmLayoutLoadingDialogBinding((ConstraintLayout) rootView, ivCancel, progressBar,
          tipTextView);
    }
    // id holds the last id tried. For example, if progressBar is absent, tipTextView is never
    // looked up and the message names progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
