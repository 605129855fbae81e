/*
 * Gives typed fields for the liked screen, a ConstraintLayout root holding two image views, an
 * edit text, the layout around it and a McButton. inflate produces the root, and bind resolves
 * five children by id, throwing a NullPointerException that names the first absent one. container
 * is never looked up: bind uses the root itself, so in a binding built by bind, rootView and
 * container are the same object.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McButton;
import com.branoro.connect.R;

public final class ActivityLikedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView when created by bind, since the root is used directly and no child is
   * found by id for it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView likedBottomText;

  @NonNull
  public final AppCompatEditText likedText;

  @NonNull
  public final RelativeLayout likedTextLayout;

  @NonNull
  public final AppCompatImageView likedTopImage;

  @NonNull
  public final McButton submitBtn;

  public ActivityLikedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView likedBottomText,
      @NonNull AppCompatEditText likedText, @NonNull RelativeLayout likedTextLayout,
      @NonNull AppCompatImageView likedTopImage, @NonNull McButton submitBtn) {
    this.rootView = rootView;
    this.container = container;
    this.likedBottomText = likedBottomText;
    this.likedText = likedText;
    this.likedTextLayout = likedTextLayout;
    this.likedTopImage = likedTopImage;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLikedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLikedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root, which bind then requires
    // to be a ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_liked, parent, false);
    // Needs a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLikedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of another type throws ClassCastException
      // before any missing-id check; it sits inside the labeled block but can never cause the
      // break.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.ViewIds.liked_bottom_text;
      // findViewById casts to the declared type, so a view under this id that is not an
      // AppCompatImageView throws ClassCastException instead of breaking out.
      AppCompatImageView likedBottomText = rootView.findViewById(id);
      if (likedBottomText == null) {
        break missingId;
      }

      id = R.ViewIds.liked_text;
      AppCompatEditText likedText = rootView.findViewById(id);
      if (likedText == null) {
        break missingId;
      }

      id = R.ViewIds.liked_text_layout;
      RelativeLayout likedTextLayout = rootView.findViewById(id);
      if (likedTextLayout == null) {
        break missingId;
      }

      id = R.ViewIds.liked_top_image;
      AppCompatImageView likedTopImage = rootView.findViewById(id);
      if (likedTopImage == null) {
        break missingId;
      }

      id = R.ViewIds.submit_btn;
      McButton submitBtn = rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so both of the first two arguments are
      // the same ConstraintLayout.
      return new ActivityLikedBinding((ConstraintLayout) rootView, container, likedBottomText,
          likedText, likedTextLayout, likedTopImage, submitBtn);
    }
    // Reached only by a break, with id left at the first child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
