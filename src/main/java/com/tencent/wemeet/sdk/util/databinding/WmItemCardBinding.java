/*
 * Wraps the wm_item_card layout, whose root is a WmCardView; the binding exposes only that root.
 */
package com.tencent.wemeet.sdk.util.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.uikit.card.WmCardView;
import com.tencent.wemeet.sdk.util.R;

public final class WmItemCardBinding implements ViewBinding {
  @NonNull
  public final WmCardView rootView;

  public WmItemCardBinding(@NonNull WmCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WmCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only shapes the layout parameters; the view is added to
    // parent afterwards only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemCardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast without any lookup; any other view type throws ClassCastException.
    return new WmItemCardBinding((WmCardView) rootView);
  }
}
