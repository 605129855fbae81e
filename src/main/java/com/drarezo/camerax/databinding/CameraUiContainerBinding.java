/*
 * Wraps the camera_ui_container layout, whose root is a ConstraintLayout, and exposes its buttons,
 * text views and RelativeLayouts as final fields. Unlike the other bindings in this package, bind
 * never throws for a missing child. Any lookup may return null, and the nullable field then stays
 * null, so callers must null-check before use. Only rootView and cameraUiContainer are always set.
 * inflate creates the tree and hands it to bind.
 */
package com.drarezo.camerax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.camerax.R;

public final class CameraUiContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @Nullable
  public final ImageButton cameraCaptureButton;

  /**
   * Filled by the same ID lookup as cameraCaptureButton, so both fields hold the same view or are
   * both null.
   */
  @Nullable
  public final ImageButton cameraCaptureButton1;

  @Nullable
  public final ImageButton cameraSwitchButton;

  /**
   * Filled by the same lookup as cameraSwitchButton, so the two fields never differ.
   */
  @Nullable
  public final ImageButton cameraSwitchButton1;

  /**
   * Not a child lookup: bind sets this to the root itself, so it always equals rootView.
   */
  @NonNull
  public final ConstraintLayout cameraUiContainer;

  @Nullable
  public final AppCompatTextView captureSwitch;

  @Nullable
  public final AppCompatTextView photoAlbum;

  @Nullable
  public final RelativeLayout photoLayout;

  @Nullable
  public final ImageButton photoViewButton;

  /**
   * Filled by the same lookup as photoViewButton, so both fields refer to one view or are both
   * null.
   */
  @Nullable
  public final ImageButton photoViewButton1;

  @Nullable
  public final RelativeLayout switchLayout;

  public CameraUiContainerBinding(@NonNull ConstraintLayout rootView,
      @Nullable ImageButton cameraCaptureButton, @Nullable ImageButton cameraCaptureButton1,
      @Nullable ImageButton cameraSwitchButton, @Nullable ImageButton cameraSwitchButton1,
      @NonNull ConstraintLayout cameraUiContainer, @Nullable AppCompatTextView captureSwitch,
      @Nullable AppCompatTextView photoAlbum, @Nullable RelativeLayout photoLayout,
      @Nullable ImageButton photoViewButton, @Nullable ImageButton photoViewButton1,
      @Nullable RelativeLayout switchLayout) {
    this.rootView = rootView;
    this.cameraCaptureButton = cameraCaptureButton;
    this.cameraCaptureButton1 = cameraCaptureButton1;
    this.cameraSwitchButton = cameraSwitchButton;
    this.cameraSwitchButton1 = cameraSwitchButton1;
    this.cameraUiContainer = cameraUiContainer;
    this.captureSwitch = captureSwitch;
    this.photoAlbum = photoAlbum;
    this.photoLayout = photoLayout;
    this.photoViewButton = photoViewButton;
    this.photoViewButton1 = photoViewButton1;
    this.switchLayout = switchLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraUiContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraUiContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout parameters. The explicit addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_ui_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraUiContainerBinding bind(@NonNull View rootView) {
    // All child views are optional here, so missing ones stay null.
    ImageButton cameraCaptureButton = rootView.findViewById(R.id.camera_capture_button);

    ImageButton cameraCaptureButton1 = rootView.findViewById(R.id.camera_capture_button);

    ImageButton cameraSwitchButton = rootView.findViewById(R.id.camera_switch_button);

    ImageButton cameraSwitchButton1 = rootView.findViewById(R.id.camera_switch_button);

    // The root doubles as cameraUiContainer. This cast, and the one in the return, throw
    // ClassCastException if the root is not a ConstraintLayout.
    ConstraintLayout cameraUiContainer = (ConstraintLayout) rootView;

    AppCompatTextView captureSwitch = rootView.findViewById(R.id.capture_switch);

    AppCompatTextView photoAlbum = rootView.findViewById(R.id.photo_album);

    RelativeLayout photoLayout = rootView.findViewById(R.id.photo_layout);

    ImageButton photoViewButton = rootView.findViewById(R.id.photo_view_button);

    ImageButton photoViewButton1 = rootView.findViewById(R.id.photo_view_button);

    RelativeLayout switchLayout = rootView.findViewById(R.id.switch_layout);

    // findViewById searches rootView and all its descendants, so each child is found at any
    // nesting depth.
    return new CameraUiContainerBinding((ConstraintLayout) rootView, cameraCaptureButton,
        cameraCaptureButton1, cameraSwitchButton, cameraSwitchButton1, cameraUiContainer,
        captureSwitch, photoAlbum, photoLayout, photoViewButton, photoViewButton1, switchLayout);
  }
}
