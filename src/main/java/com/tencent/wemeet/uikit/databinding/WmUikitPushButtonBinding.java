/*
 * Holds typed references to the push button layout's loading image and text label, so callers
 * reach them without repeated lookups. inflate adds the layout's views directly into a
 * caller-supplied parent and hands that parent to bind. bind finds each child by id and either
 * builds the binding or throws, naming the first id it could not find.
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

public final class WmUikitPushButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView ivLoading;

  @NonNull
  public final TextView tvPushButton;

  public WmUikitPushButtonBinding(@NonNull View rootView, @NonNull AppCompatImageView ivLoading,
      @NonNull TextView tvPushButton) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.tvPushButton = tvPushButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmUikitPushButtonBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.ivLoading;
      AppCompatImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tvPushButton;
      TextView tvPushButton = rootView.findViewById(id);
      if (tvPushButton == null) {
        break missingId;
      }

      return new WmUikitPushButtonBinding(rootView, ivLoading, tvPushButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmUikitPushButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null. Its return value is
    // therefore not needed, and parent becomes rootView.
    inflater.inflate(R.layout.wm_uikit_push_button, parent);
    return bind(parent);
  }
}
