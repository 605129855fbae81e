/*
 * Binds the floating recording window layout, a RelativeLayout root holding an ImageView, to typed
 * fields. inflate builds the tree and passes it to bind, which looks up the image by id and builds
 * the binding, or throws naming the missing id.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmFloatingRecordWindowLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout isRecording;

  @NonNull
  public final ImageView ivRecording;

  public WmFloatingRecordWindowLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout isRecording, @NonNull ImageView ivRecording) {
    this.rootView = rootView;
    this.isRecording = isRecording;
    this.ivRecording = ivRecording;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFloatingRecordWindowLayoutBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block to the error below.
    int id;
    missingId: {
    // isRecording is the root itself cast, not a looked-up child, so it and rootView are the same
    // object; a root that is not a RelativeLayout throws ClassCastException here.
    RelativeLayout isRecording = (RelativeLayout) rootView;

      // id is set before the lookup so that, on break, the error below reports the resource name
      // of the id that was not found.
      id = R.ViewIds.ivRecording;
      ImageView ivRecording = rootView.findViewById(id);
      if (ivRecording == null) {
        break missingId;
      }

      return new WmFloatingRecordWindowLayoutBinding((RelativeLayout) rootView, isRecording,
          ivRecording);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmFloatingRecordWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmFloatingRecordWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; it only uses parent for layout params, and the
    // explicit addView does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_floating_record_window_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
