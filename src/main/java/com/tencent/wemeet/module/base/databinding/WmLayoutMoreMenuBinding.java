/*
 * Binds the more-menu layout, whose root is an RGridLayout, and exposes that one view under two
 * fields, rootView and girdLayout. There is no child lookup. The inflate overloads create the root
 * and hand it to bind, which only checks it for null and casts it.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.base.widget.actionsheet2.RGridLayout;

public final class WmLayoutMoreMenuBinding implements ViewBinding {
  @NonNull
  public final RGridLayout rootView;

  @NonNull
  public final RGridLayout girdLayout;

  public WmLayoutMoreMenuBinding(@NonNull RGridLayout rootView,
      @NonNull RGridLayout girdLayout) {
    this.rootView = rootView;
    this.girdLayout = girdLayout;
  }

  @Override
  @NonNull
  public RGridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params only. The view is attached afterwards, and
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.wm_layout_more_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutMoreMenuBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an RGridLayout fails here with ClassCastException.
    RGridLayout girdLayout = (RGridLayout) rootView;

    return new WmLayoutMoreMenuBinding((RGridLayout) rootView, girdLayout);
  }
}
