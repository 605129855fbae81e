/*
 * Binds the fragment_login layout, a ScrollView root holding a top image and an included
 * sub-layout. bind finds the included view by id and wraps it with PStartLoginBottomBinding.bind,
 * so its children are reached through pStartLoginBottom rather than directly. It then finds
 * top_image and throws naming the first missing id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final PStartLoginBottomBinding pStartLoginBottom;

  @NonNull
  public final ImageView topImage;

  /**
   * The same object as rootView, because bind passes its single cast of the root for both.
   */
  @NonNull
  public final ScrollView vContentParent;

  public FragmentLoginBinding(@NonNull ScrollView rootView,
      @NonNull PStartLoginBottomBinding pStartLoginBottom, @NonNull ScrollView vContentParent,
      @NonNull ImageView topImage) {
    this.rootView = rootView;
    this.pStartLoginBottom = pStartLoginBottom;
    this.vContentParent = vContentParent;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.ViewIds.p_start_login_bottom;
      View pStartLoginBottom = rootView.findViewById(R.ViewIds.p_start_login_bottom);
      if (pStartLoginBottom == null) {
        break missingId;
      }
      // The included view is bound before top_image is looked up, so any exception from the nested
      // bind comes before a missing top_image could be reported.
      PStartLoginBottomBinding binding_pStartLoginBottom = PStartLoginBottomBinding.bind(pStartLoginBottom);

      // A root that is not a ScrollView throws ClassCastException here, after the included layout
      // has already been bound.
      ScrollView vContentParent = (ScrollView) rootView;

      id = R.ViewIds.top_image;
      ImageView topImage = rootView.findViewById(R.ViewIds.top_image);
      if (topImage == null) {
        break missingId;
      }

      return new FragmentLoginBinding(vContentParent, binding_pStartLoginBottom, vContentParent,
          topImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
