/*
 * Collects the vertical toast layout's ivLoading and tvText views under one root. inflate attaches
 * the layout to a caller's parent and binds from that parent. bind finds ivLoading, then tvText,
 * and returns the binding only when both exist. Otherwise it throws a NullPointerException naming
 * the first ID not found.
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

public final class WmUikitVerticalToastBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView ivLoading;

  @NonNull
  public final TextView tvText;

  /**
   * Assigns the references as given; no check that they belong to the same layout.
   */
  public WmUikitVerticalToastBinding(@NonNull View rootView,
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
  public static WmUikitVerticalToastBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views join parent, so the root returned by getRoot is parent itself.
    inflater.inflate(R.layout.wm_uikit_vertical_toast, parent);
    return bind(parent);
  }

  @NonNull
  public static WmUikitVerticalToastBinding bind(@NonNull View rootView) {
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

      return new WmUikitVerticalToastBinding(rootView, ivLoading, tvText);
    }
    // Only a break reaches this line. id names the failed lookup, for example ivLoading when that
    // view is absent, whether or not tvText exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
