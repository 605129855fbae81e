/*
 * Binds a layout whose root is itself the only widget it exposes, an ImageView. inflate creates
 * that view, attaches it only when asked, and passes it to bind, which can also wrap a view that
 * is already inflated.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmItemTipsCircleTypeBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  @NonNull
  public final ImageView ivCircleTips;

  public WmItemTipsCircleTypeBinding(@NonNull ImageView rootView, @NonNull ImageView ivCircleTips) {
    this.rootView = rootView;
    this.ivCircleTips = ivCircleTips;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemTipsCircleTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemTipsCircleTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses parent to build the root's layout params. Any
    // attaching is done by the addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_item_tips_circle_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemTipsCircleTypeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup happens here. The root is cast to ImageView and throws ClassCastException if it is
    // another type, so rootView and ivCircleTips end up as the same object.
    ImageView ivCircleTips = (ImageView) rootView;

    return new WmItemTipsCircleTypeBinding((ImageView) rootView, ivCircleTips);
  }
}
