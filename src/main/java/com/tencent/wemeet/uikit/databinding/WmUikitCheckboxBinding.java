/*
 * Binds the checkbox layout: an image showing the box and a text label beside it. inflate adds the
 * layout's views to a required parent and then binds that parent as the root. bind requires both
 * ivCheckBox and tvCheckBox and throws naming the first one not found.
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

public final class WmUikitCheckboxBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate or the view passed to bind, not a layout-created root.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView ivCheckBox;

  @NonNull
  public final TextView tvCheckBox;

  public WmUikitCheckboxBinding(@NonNull View rootView, @NonNull AppCompatImageView ivCheckBox,
      @NonNull TextView tvCheckBox) {
    this.rootView = rootView;
    this.ivCheckBox = ivCheckBox;
    this.tvCheckBox = tvCheckBox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmUikitCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory since the layout has no root of its own to return.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent by this call, so the following bind searches parent for
    // them.
    inflater.inflate(R.layout.wm_uikit_checkbox, parent);
    return bind(parent);
  }

  @NonNull
  public static WmUikitCheckboxBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // ivCheckBox is checked first. If both views are missing, the exception names ivCheckBox and
    // tvCheckBox is never searched.
    missingId: {
      id = R.id.ivCheckBox;
      AppCompatImageView ivCheckBox = rootView.findViewById(id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.tvCheckBox;
      TextView tvCheckBox = rootView.findViewById(id);
      if (tvCheckBox == null) {
        break missingId;
      }

      return new WmUikitCheckboxBinding(rootView, ivCheckBox, tvCheckBox);
    }
    // Translates the numeric ID into its resource name for a readable failure message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
