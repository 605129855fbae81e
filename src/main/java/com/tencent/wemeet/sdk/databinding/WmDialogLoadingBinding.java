/*
 * Binds the loading dialog layout, a RelativeLayout holding a progress bar and a text view, to
 * typed fields. inflate creates the tree, optionally adds it to the given parent, and passes the
 * root to bind. bind looks up the progress bar and then the text by id and returns a binding only
 * if both are found. Otherwise it throws, naming the first missing id.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmDialogLoadingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loadingDialogImage;

  @NonNull
  public final TextView loadingDialogText;

  public WmDialogLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loadingDialogImage, @NonNull TextView loadingDialogText) {
    this.rootView = rootView;
    this.loadingDialogImage = loadingDialogImage;
    this.loadingDialogText = loadingDialogText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent without
    // being added to it.
    View root = inflater.inflate(R.layout.wm_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmDialogLoadingBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the one that was looked up last.
    int id;
    missingId: {
      id = R.ViewIds.loading_dialog_image;
      ProgressBar loadingDialogImage = rootView.findViewById(id);
      if (loadingDialogImage == null) {
        break missingId;
      }

      id = R.ViewIds.loading_dialog_text;
      TextView loadingDialogText = rootView.findViewById(id);
      if (loadingDialogText == null) {
        break missingId;
      }

      // The root is cast, not looked up; the cast succeeds only when the layout's root is a
      // RelativeLayout, otherwise ClassCastException.
      return new WmDialogLoadingBinding((RelativeLayout) rootView, loadingDialogImage,
          loadingDialogText);
    }
    // id holds the lookup that failed. If the image is missing, the text is never searched, so
    // only that one name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
