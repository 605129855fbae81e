/*
 * Wraps a dialog layout with a ConstraintLayout root that holds a content text view and a title
 * text view. inflate creates the root and optionally adds it to a parent, and bind then finds both
 * text views by id. If either is absent, it throws with the resource name of the first missing
 * one, checking the content view before the title.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmFullDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView fullContent;

  @NonNull
  public final TextView fullTitle;

  public WmFullDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fullContent, @NonNull TextView fullTitle) {
    this.rootView = rootView;
    this.fullContent = fullContent;
    this.fullTitle = fullTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFullDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmFullDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the ConstraintLayout as the view handed to bind, even when a parent
    // is given.
    View root = inflater.inflate(R.layout.wm_full_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmFullDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order decides the error: if both views are absent, the message names fullContent, since it
      // is checked first.
      id = R.id.fullContent;
      TextView fullContent = rootView.findViewById(id);
      if (fullContent == null) {
        break missingId;
      }

      id = R.id.fullTitle;
      TextView fullTitle = rootView.findViewById(id);
      if (fullTitle == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a wrong root type surfaces as
      // ClassCastException, while a missing child surfaces as the NullPointerException below.
      return new WmFullDialogLayoutBinding((ConstraintLayout) rootView, fullContent, fullTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
