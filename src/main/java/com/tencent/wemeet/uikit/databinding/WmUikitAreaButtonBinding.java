/*
 * Binds the area-button layout, which holds a loading image and a text label. The layout is
 * inflated directly into the caller's parent, and that parent is the binding's root. bind finds
 * ivLoading and then tvAreaButton, throwing with the resource name of whichever is absent first.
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

public final class WmUikitAreaButtonBinding implements ViewBinding {
  /**
   * The parent given to inflate, or the view given to bind, is stored here, not a view created by
   * the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView ivLoading;

  @NonNull
  public final TextView tvAreaButton;

  public WmUikitAreaButtonBinding(@NonNull View rootView, @NonNull AppCompatImageView ivLoading,
      @NonNull TextView tvAreaButton) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.tvAreaButton = tvAreaButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmUikitAreaButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent cannot be null, because the layout's views are added to it rather than having a root
    // of their own.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches the views and returns parent, so bind then searches parent.
    inflater.inflate(R.layout.wm_uikit_area_button, parent);
    return bind(parent);
  }

  @NonNull
  public static WmUikitAreaButtonBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // For example, with ivLoading present and tvAreaButton absent, id ends at R.id.tvAreaButton.
    missingId: {
      id = R.id.ivLoading;
      AppCompatImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tvAreaButton;
      TextView tvAreaButton = rootView.findViewById(id);
      if (tvAreaButton == null) {
        break missingId;
      }

      return new WmUikitAreaButtonBinding(rootView, ivLoading, tvAreaButton);
    }
    // getResourceName maps the numeric ID to its "package:type/name" text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
