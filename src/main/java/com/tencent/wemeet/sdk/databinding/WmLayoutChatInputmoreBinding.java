/*
 * Binds the more-input layout, whose only bound view is its LinearLayout root, so no child lookup
 * is needed and bind cannot report a missing child. Both inflate overloads inflate the resource
 * and end in bind.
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

public final class WmLayoutChatInputmoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same object as rootView, because bind takes it from the root itself.
   */
  @NonNull
  public final LinearLayout moreRoot;

  public WmLayoutChatInputmoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout moreRoot) {
    this.rootView = rootView;
    this.moreRoot = moreRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutChatInputmoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutChatInputmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root; a true flag attaches it below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_layout_chat_inputmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutChatInputmoreBinding bind(@NonNull View rootView) {
    // With no child lookups, the only failures left are a null root, reported with the parameter
    // name, and a root that is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A cast of the root, not a lookup, so moreRoot and rootView refer to one LinearLayout.
    LinearLayout moreRoot = (LinearLayout) rootView;

    return new WmLayoutChatInputmoreBinding((LinearLayout) rootView, moreRoot);
  }
}
