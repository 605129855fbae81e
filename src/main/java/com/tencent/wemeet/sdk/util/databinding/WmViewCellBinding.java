/*
 * Finds a single WmDoubleTextView by id under a root and keeps it as cellTitle. inflate places the
 * layout's views into the given parent and binds the parent, making it rootView. bind on its own
 * accepts any view that has this id on itself or somewhere beneath it.
 */
package com.tencent.wemeet.sdk.util.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.uikit.readonly.WmDoubleTextView;
import com.tencent.wemeet.sdk.util.R;

public final class WmViewCellBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final WmDoubleTextView cellTitle;

  public WmViewCellBinding(@NonNull View rootView, @NonNull WmDoubleTextView cellTitle) {
    this.rootView = rootView;
    this.cellTitle = cellTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewCellBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_view_cell, parent);
    return bind(parent);
  }

  @NonNull
  public static WmViewCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.ViewIds.cellTitle;
      // A view with this id that is not a WmDoubleTextView fails with ClassCastException, not with
      // the message below.
      WmDoubleTextView cellTitle = rootView.findViewById(id);
      if (cellTitle == null) {
        break missingId;
      }

      return new WmViewCellBinding(rootView, cellTitle);
    }
    // Only reached when cellTitle is absent, so the message always names that one id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
