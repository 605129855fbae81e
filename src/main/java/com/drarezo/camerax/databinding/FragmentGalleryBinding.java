/*
 * Wraps the fragment_gallery layout: a ViewPager, back, delete and share ImageButtons, and a
 * ConstraintLayout called cutoutSafeArea. inflate builds the view tree and bind resolves every
 * child by ID. bind returns a binding with all five children non-null, or throws a
 * NullPointerException naming the first ID not found.
 */
package com.drarezo.camerax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.drarezo.camerax.R;

public final class FragmentGalleryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * Looked up by ID beneath the root rather than taken from the root itself, unlike rootView.
   */
  @NonNull
  public final ConstraintLayout cutoutSafeArea;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final ViewPager photoViewPager;

  @NonNull
  public final ImageButton shareButton;

  public FragmentGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull ConstraintLayout cutoutSafeArea,
      @NonNull ImageButton deleteButton, @NonNull ViewPager photoViewPager,
      @NonNull ImageButton shareButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cutoutSafeArea = cutoutSafeArea;
    this.deleteButton = deleteButton;
    this.photoViewPager = photoViewPager;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the view returned is the layout's own root, which bind casts.
    // Attaching manually below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its ID.
    int id;
    // Each lookup first stores its ID in id, so breaking out leaves id naming the missing view.
    // For instance, with no delete button, the back and cutout checks pass and id is
    // R.id.delete_button when the break happens; the pager and share lookups never run.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cutout_safe_area;
      ConstraintLayout cutoutSafeArea = rootView.findViewById(id);
      if (cutoutSafeArea == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageButton deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.photo_view_pager;
      ViewPager photoViewPager = rootView.findViewById(id);
      if (photoViewPager == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageButton shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentGalleryBinding((ConstraintLayout) rootView, backButton, cutoutSafeArea,
          deleteButton, photoViewPager, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
