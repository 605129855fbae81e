/*
 * Binds the wm_item_emoji_bubble layout, a LinearLayout root holding one ImageView, to typed
 * fields, along the same inflate-then-bind path as the other bindings here.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmItemEmojiBubbleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBubbleEmoji;

  public WmItemEmojiBubbleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBubbleEmoji) {
    this.rootView = rootView;
    this.ivBubbleEmoji = ivBubbleEmoji;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemEmojiBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemEmojiBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the next step adds the root to it when
    // attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.wm_item_emoji_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemEmojiBubbleBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // This is the only lookup, so when it fails the exception can name only iv_bubble_emoji.
      id = R.Id.iv_bubble_emoji;
      ImageView ivBubbleEmoji = rootView.findViewById(id);
      if (ivBubbleEmoji == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even though the
      // child was found.
      return new WmItemEmojiBubbleBinding((LinearLayout) rootView, ivBubbleEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
