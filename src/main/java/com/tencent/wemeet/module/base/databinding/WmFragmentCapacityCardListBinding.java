/*
 * Wraps the capacity card list layout, whose root view is a CapacityCardListView. inflate creates
 * that root and optionally adds it to a parent, and bind casts it. The binding then stores the
 * same instance in both fields, root and rootView.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.giftcard.CapacityCardListView;

public final class WmFragmentCapacityCardListBinding implements ViewBinding {
  @NonNull
  public final CapacityCardListView root;

  @NonNull
  public final CapacityCardListView rootView;

  public WmFragmentCapacityCardListBinding(@NonNull CapacityCardListView root,
      @NonNull CapacityCardListView rootView) {
    this.root = root;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CapacityCardListView getRoot() {
    // Returns the field named root; rootView holds the same reference, so either may be used.
    return root;
  }

  @NonNull
  public static WmFragmentCapacityCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmFragmentCapacityCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_fragment_capacity_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmFragmentCapacityCardListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // Without this check, a null argument would cast without error and leave both fields null.
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException when the root is not a CapacityCardListView.
    CapacityCardListView cardListView = (CapacityCardListView) rootView;
    return new WmFragmentCapacityCardListBinding((CapacityCardListView) rootView, cardListView);
  }
}
