/*
 * Wraps the tips_dialog_layout layout, a FrameLayout root with a LinearLayout contentWrap, so
 * callers can reach the content container without their own lookup. inflate builds the views and
 * bind checks that contentWrap exists.
 */
package com.drarezo.camerax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.camerax.R;

public final class TipsDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentWrap;

  public TipsDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentWrap) {
    this.rootView = rootView;
    this.contentWrap = contentWrap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters. Attaching below requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tips_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its ID.
    int id;
    missingId: {
      id = R.id.contentWrap;
      LinearLayout contentWrap = rootView.findViewById(id);
      if (contentWrap == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout. A missing
      // contentWrap instead breaks out to the NullPointerException below.
      return new TipsDialogLayoutBinding((FrameLayout) rootView, contentWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
