/*
 * Collects the toolbar image button layout's ivImage and tvText views under one root. inflate
 * attaches the layout to a parent and binds from it. bind requires both IDs, checking ivImage
 * before tvText, and throws a NullPointerException naming the first one missing.
 */
package com.tencent.wemeet.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.uikit.R;

public final class WmUikitToolbarImageButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final TextView tvText;

  /**
   * Stores the given views unchecked; use bind to get the lookup checks.
   */
  public WmUikitToolbarImageButtonBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivImage, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmUikitToolbarImageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent; the following bind then treats parent as the root.
    inflater.inflate(R.layout.wm_uikit_toolbar_image_button, parent);
    return bind(parent);
  }

  @NonNull
  public static WmUikitToolbarImageButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.ivImage;
      AppCompatImageView ivImage = (AppCompatImageView) rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.ViewIds.tvText;
      TextView tvText = (TextView) rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new WmUikitToolbarImageButtonBinding(rootView, ivImage, tvText);
    }
    // id still holds the ID checked last, so a missing tvText is reported by its resource name
    // even though ivImage was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
