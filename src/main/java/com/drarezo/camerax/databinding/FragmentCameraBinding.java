/*
 * Wraps the fragment_camera layout, exposing a CameraX PreviewView, a mask image, image buttons,
 * text views and containers as typed final fields. inflate builds the tree from the layout and
 * passes it to bind. bind looks up each required child in a fixed order. It either returns a
 * binding whose fields are all non-null or throws, naming the first ID it could not find.
 */
package com.drarezo.camerax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.drarezo.camerax.R;

public final class FragmentCameraBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton back;

  /**
   * Not looked up by ID: this is the root LinearLayout itself, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout cameraContainer;

  @NonNull
  public final FrameLayout cameraOption;

  @NonNull
  public final RelativeLayout cameraToolbar;

  @NonNull
  public final AppCompatTextView done;

  @NonNull
  public final AppCompatImageButton flash;

  @NonNull
  public final AppCompatTextView summary;

  @NonNull
  public final AppCompatTextView tips;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final PreviewView viewFinder;

  @NonNull
  public final AppCompatImageView viewFinderMask;

  public FragmentCameraBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageButton back,
      @NonNull LinearLayout cameraContainer, @NonNull FrameLayout cameraOption,
      @NonNull RelativeLayout cameraToolbar, @NonNull AppCompatTextView done,
      @NonNull AppCompatImageButton flash, @NonNull AppCompatTextView summary,
      @NonNull AppCompatTextView tips, @NonNull AppCompatTextView title,
      @NonNull PreviewView viewFinder, @NonNull AppCompatImageView viewFinderMask) {
    this.rootView = rootView;
    this.back = back;
    this.cameraContainer = cameraContainer;
    this.cameraOption = cameraOption;
    this.cameraToolbar = cameraToolbar;
    this.done = done;
    this.flash = flash;
    this.summary = summary;
    this.tips = tips;
    this.title = title;
    this.viewFinder = viewFinder;
    this.viewFinderMask = viewFinderMask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters because attachToRoot is false. The
    // addView below requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its ID.
    int id;
    // id is overwritten before every lookup, so after a break it holds the ID whose lookup
    // returned null. For example, if every view exists except summary, the checks for back through
    // flash pass, id equals R.id.summary at the break, and the message names that resource.
    missingId: {
      id = R.id.back;
      AppCompatImageButton back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      // Taken from the root without a lookup. The cast throws ClassCastException, not the
      // NullPointerException below, if the root is not a LinearLayout.
      LinearLayout cameraContainer = (LinearLayout) rootView;

      id = R.id.camera_option;
      FrameLayout cameraOption = rootView.findViewById(id);
      if (cameraOption == null) {
        break missingId;
      }

      id = R.id.camera_toolbar;
      RelativeLayout cameraToolbar = rootView.findViewById(id);
      if (cameraToolbar == null) {
        break missingId;
      }

      id = R.id.done;
      AppCompatTextView done = rootView.findViewById(id);
      if (done == null) {
        break missingId;
      }

      id = R.id.flash;
      AppCompatImageButton flash = rootView.findViewById(id);
      if (flash == null) {
        break missingId;
      }

      id = R.id.summary;
      AppCompatTextView summary = rootView.findViewById(id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.tips;
      AppCompatTextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_finder;
      PreviewView viewFinder = rootView.findViewById(id);
      if (viewFinder == null) {
        break missingId;
      }

      id = R.id.view_finder_mask;
      AppCompatImageView viewFinderMask = rootView.findViewById(id);
      if (viewFinderMask == null) {
        break missingId;
      }

      return new FragmentCameraBinding((LinearLayout) rootView, back, cameraContainer, cameraOption,
          cameraToolbar, done, flash, summary, tips, title, viewFinder, viewFinderMask);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name so the error
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in the order back, camera option, toolbar, done, flash, summary, tips, title,
    // viewfinder, then mask. Only the first missing view is reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
