/*
 * Binds the two views of the wm_uikit_horizontal_toast layout, an AppCompatImageView and a
 * TextView, to final fields. bind checks ivLoading first and then tvText, throwing a
 * NullPointerException with the resource name of the first one missing; inflate attaches the
 * layout to a required parent and binds that parent, which becomes the root.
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

public final class WmUikitHorizontalToastBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView ivLoading;

  @NonNull
  public final TextView tvText;

  public WmUikitHorizontalToastBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivLoading, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmUikitHorizontalToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.ivLoading;
      AppCompatImageView ivLoading = (AppCompatImageView) rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.ViewIds.tvText;
      TextView tvText = (TextView) rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new WmUikitHorizontalToastBinding(rootView, ivLoading, tvText);
    }
    // id is left at whichever lookup failed; if both views are absent the message names ivLoading
    // only, because the search stops at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmUikitHorizontalToastBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_uikit_horizontal_toast, parent);
    return WmUikitHorizontalToastBinding.bind(parent);
  }
}
