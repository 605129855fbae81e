/*
 * Binds a layout whose root is a single LinearLayout, exposed both as the root and as
 * layoutImageFailed. inflate builds the hierarchy unattached, adds it to a parent when asked, then
 * calls bind, which only checks for null and casts.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmLayoutImageFailedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutImageFailed;

  public WmLayoutImageFailedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutImageFailed) {
    this.rootView = rootView;
    this.layoutImageFailed = layoutImageFailed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutImageFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutImageFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.wm_layout_image_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutImageFailedBinding bind(@NonNull View rootView) {
    // This is the only check bind makes: a null root throws NullPointerException with the message
    // rootView, and a root that is not a LinearLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    final LinearLayout layoutImageFailed = (LinearLayout) rootView;

    return new WmLayoutImageFailedBinding((LinearLayout) rootView, layoutImageFailed);
  }
}
