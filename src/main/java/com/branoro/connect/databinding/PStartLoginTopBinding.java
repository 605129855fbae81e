/*
 * Binds the p_start_login_top layout, whose root is a RelativeLayout. The inflate calls create the
 * view and then call bind, which checks it for null and stores the root in both fields.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.branoro.connect.R;

/**
 * View references for p_start_login_top. pStartLoginLogoLayout is the root itself.
 */
public final class PStartLoginTopBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout pStartLoginLogoLayout;

  public PStartLoginTopBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout pStartLoginLogoLayout) {
    this.rootView = rootView;
    this.pStartLoginLogoLayout = pStartLoginLogoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PStartLoginTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PStartLoginTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here, because attachToRoot is false. The
    // manual addView below does the attaching when requested.
    View root = inflater.inflate(R.layout.p_start_login_top, parent, false);
    // This step requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PStartLoginTopBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException unless the root is a RelativeLayout.
    RelativeLayout pStartLoginLogoLayout = (RelativeLayout) rootView;

    return new PStartLoginTopBinding((RelativeLayout) rootView, pStartLoginLogoLayout);
  }
}
