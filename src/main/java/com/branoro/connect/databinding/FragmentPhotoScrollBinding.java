/*
 * Binds the fragment_photo_scroll layout to eleven typed fields: ten children plus the
 * LinearLayout root. inflate creates the tree and defers to bind. bind resolves the children one
 * at a time in a fixed order. The first child that is missing stops the walk and produces a
 * NullPointerException naming its resource. The constructor receives the views in the same order
 * as they are looked up.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McButton;
import com.drarezo.widget.McCheckBox;
import com.branoro.connect.R;

public final class FragmentPhotoScrollBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView noPictures;

  @NonNull
  public final TextView openGallery;

  /**
   * Holds the view with ID p_session_image_edit.
   */
  @NonNull
  public final TextView sessionImageEdit;

  @NonNull
  public final RecyclerView photoRecyclerView;

  @NonNull
  public final ConstraintLayout previewBar;

  /**
   * A McCheckBox, unlike the plain CheckBox in checkbox above. Each is found under its own ID.
   */
  @NonNull
  public final McCheckBox previewCheckbox;

  @NonNull
  public final TextView previewNumberTv;

  /**
   * A McButton found under ID send_photo.
   */
  @NonNull
  public final McButton sendPhoto;

  public FragmentPhotoScrollBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull CheckBox checkbox, @NonNull TextView noPictures, @NonNull TextView openGallery,
      @NonNull TextView sessionImageEdit, @NonNull RecyclerView photoRecyclerView,
      @NonNull ConstraintLayout previewBar, @NonNull McCheckBox previewCheckbox,
      @NonNull TextView previewNumberTv, @NonNull McButton sendPhoto) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.checkbox = checkbox;
    this.noPictures = noPictures;
    this.openGallery = openGallery;
    this.sessionImageEdit = sessionImageEdit;
    this.photoRecyclerView = photoRecyclerView;
    this.previewBar = previewBar;
    this.previewCheckbox = previewCheckbox;
    this.previewNumberTv = previewNumberTv;
    this.sendPhoto = sendPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects.
    // Attaching, when asked, is done by hand.
    View root = inflater.inflate(R.layout.fragment_photo_scroll, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoScrollBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Each step stores the ID before the lookup, so a break always reports the view that was not
      // found.
      id = R.ViewIds.cancel_btn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      // The checkbox ID comes from another module's R class. A layout that omits it fails here,
      // before no_pictures is checked.
      id = com.branoro.oss.R.ViewIds.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.ViewIds.no_pictures;
      TextView noPictures = rootView.findViewById(id);
      if (noPictures == null) {
        break missingId;
      }

      id = R.ViewIds.open_gallery;
      TextView openGallery = rootView.findViewById(id);
      if (openGallery == null) {
        break missingId;
      }

      id = R.ViewIds.p_session_image_edit;
      TextView sessionImageEdit = rootView.findViewById(id);
      if (sessionImageEdit == null) {
        break missingId;
      }

      id = R.ViewIds.photo_recycler_view;
      RecyclerView photoRecyclerView = rootView.findViewById(id);
      if (photoRecyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.preview_bar;
      ConstraintLayout previewBar = rootView.findViewById(id);
      if (previewBar == null) {
        break missingId;
      }

      id = R.ViewIds.preview_checkbox;
      // findViewById is generic, so a view of a different class under this ID fails with
      // ClassCastException on assignment, not with the missing-view error.
      McCheckBox previewCheckbox = rootView.findViewById(id);
      if (previewCheckbox == null) {
        break missingId;
      }

      id = R.ViewIds.preview_number_tv;
      TextView previewNumberTv = rootView.findViewById(id);
      if (previewNumberTv == null) {
        break missingId;
      }

      id = R.ViewIds.send_photo;
      McButton sendPhoto = rootView.findViewById(id);
      if (sendPhoto == null) {
        break missingId;
      }

      // Only reached after all ten lookups succeed. The cast needs the root to be a LinearLayout.
      return new FragmentPhotoScrollBinding((LinearLayout) rootView, cancelBtn, checkbox,
          noPictures, openGallery, sessionImageEdit, photoRecyclerView, previewBar, previewCheckbox,
          previewNumberTv, sendPhoto);
    }
    // Example: if all views up to preview_bar exist but preview_checkbox does not, id holds
    // preview_checkbox's ID and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
