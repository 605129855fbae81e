/*
 * Wraps a layout whose root is a single LinearLayout, exposing that root both as the binding root
 * and as the container field. inflate builds the view hierarchy without attaching it, adds it to a
 * parent when asked, then hands it to bind, which casts the root and constructs the binding.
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

public final class WmLayoutEmojiDanmuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEmojiDanmuContainer;

  public WmLayoutEmojiDanmuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llEmojiDanmuContainer) {
    this.rootView = rootView;
    this.llEmojiDanmuContainer = llEmojiDanmuContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutEmojiDanmuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutEmojiDanmuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only supplies layout params;
    // when attachToParent is true the parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.wm_layout_emoji_danmu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutEmojiDanmuBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is made; a root that is not a LinearLayout fails here with
    // ClassCastException.
    final LinearLayout llEmojiDanmuContainer = (LinearLayout) rootView;

    return new WmLayoutEmojiDanmuBinding((LinearLayout) rootView, llEmojiDanmuContainer);
  }
}
