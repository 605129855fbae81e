/*
 * Gives typed access to view_private_group_num_layout, whose root LinearLayout is also exposed as
 * numInput. The two inflate methods create the view, then bind validates it and wraps it.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.branoro.connect.R;

/**
 * View references for view_private_group_num_layout. numInput is the root itself.
 */
public final class ViewPrivateGroupNumLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout numInput;

  public ViewPrivateGroupNumLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout numInput) {
    this.rootView = rootView;
    this.numInput = numInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrivateGroupNumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrivateGroupNumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here. It never attaches the view, because that
    // is decided by attachToParent below.
    View root = inflater.inflate(R.layout.view_private_group_num_layout, parent, false);
    // Calling with true and a null parent fails, as addView is invoked on the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrivateGroupNumLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    LinearLayout numInput = (LinearLayout) rootView;

    return new ViewPrivateGroupNumLayoutBinding((LinearLayout) rootView, numInput);
  }
}
